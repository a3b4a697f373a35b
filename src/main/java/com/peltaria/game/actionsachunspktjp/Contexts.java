/*
 * Shared constants: string keys and three integer states. Values do not follow the names, since
 * IS_STATE_8 holds "is_state1" and IS_STATE_7 holds "is_state2".
 */
package com.peltaria.game.actionsachunspktjp;

public class Contexts {
	public static final String IS_STATE = "is_state";
	public static final String IS_STATE_8 = "is_state1";
	public static final String IS_STATE_7 = "is_state2";
	public static final String SETTING_NAME = "setting_name";
	public static final String SETTING_NAME1 = "setting_name1";
	public static final String SETTING_NAME2 = "setting_name2";
	public static final String SETTING_NAME3 = "setting_name3";

	public static final int STATE_1 = 1;
	public static final int STATE_2 = 2;
	public static final int STATE_3 = 3;
}
