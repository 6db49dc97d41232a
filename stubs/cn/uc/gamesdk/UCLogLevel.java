/* Stand-in for the channel SDK's enum of the same name, with the value the game uses. */
package cn.uc.gamesdk;

public enum UCLogLevel {
	DEBUG
}
