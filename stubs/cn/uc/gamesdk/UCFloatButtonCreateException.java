/* Stand-in for the channel SDK's checked exception of the same name. */
package cn.uc.gamesdk;

public class UCFloatButtonCreateException extends Exception {
}
