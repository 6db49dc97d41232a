/* Stand-in for the channel SDK's feature switches; the stand-in SDK offers no features. */
package cn.uc.gamesdk.info;

public class FeatureSwitch {
	public FeatureSwitch(boolean first, boolean second) {
	}
}
