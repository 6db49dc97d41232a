/* Stand-in for the channel SDK's game parameters. */
package cn.uc.gamesdk.info;

public class GameParamInfo {
	private int gameId;

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	/** The stand-in SDK has no features to switch. */
	public void setFeatureSwitch(FeatureSwitch featureSwitch) {
	}

	@Override
	public String toString() {
		return "gameId=" + gameId;
	}
}
