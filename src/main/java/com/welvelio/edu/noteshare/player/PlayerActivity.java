package com.welvelio.edu.noteshare.player;

import com.welvelio.edu.noteshare.fremework.BaseActivity;

/**
 * Base of the pen screens and the players. The text notes and stickers on a board record into
 * currentHistory and keep the text colour and size last set here.
 */
public class PlayerActivity extends BaseActivity {
	public ActionHistory currentHistory;
	/**
	 * Set by each AddText command before its note is made, so the new note takes them.
	 */
	public int textColor;
	public int textSize;
}
