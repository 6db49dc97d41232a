package com.dorvalix.mlsy.uc;

public class MoliMainActivity {
	// A positive version makes TestCpp load the native library at sofilepath instead of "testcpp".
	static public int new_so_version = 0;
	static public String sofilepath = null;
}
