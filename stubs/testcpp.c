/* Stand-in for libtestcpp.so, the game's native cocos2d-x library. It is empty: the build
 * compiles it only so that TestCpp's System.loadLibrary("testcpp") finds a library. */
