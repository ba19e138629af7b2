// Stand-in for Play Core asset delivery's AssetPackState (not served): the state of one pack, handed to the listeners.
package com.google.android.play.core.assetpacks;

public abstract class AssetPackState {
}
