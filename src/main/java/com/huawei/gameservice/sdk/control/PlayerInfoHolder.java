/*
 * Process-wide holder of one PlayerInfo, reached only through getInstance.
 */
package com.huawei.gameservice.sdk.control;

import com.huawei.gameservice.sdk.model.PlayerInfo;

/**
 * The signed-in player's role, which the pay request carries when it is known.
 */
public final class PlayerInfoHolder {
	/**
	 * Built eagerly when the class loads, so getInstance always returns this same object.
	 */
	private static final PlayerInfoHolder INSTANCE = new PlayerInfoHolder();
	/**
	 * Can be null, so a caller of getPlayerInfo must check before reading role fields.
	 */
	private PlayerInfo playerInfo;

	public static PlayerInfoHolder getInstance() {
		return INSTANCE;
	}

	public PlayerInfo getPlayerInfo() {
		return playerInfo;
	}
}
