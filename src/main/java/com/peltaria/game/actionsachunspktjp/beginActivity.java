/*
 * Shows a two-image splash screen and then opens GameAct. onCreate posts updateProgress at once;
 * each run raises the counter i, sets image b1 on the first run and b2 after that, and sends i to
 * the handler. The handler reposts the runnable after 2000 ms for 1 and after 1000 ms for 2. For
 * any other value it starts GameAct and finishes this activity, so b1 shows for about two seconds
 * and b2 for about one.
 */
package com.peltaria.game.actionsachunspktjp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class beginActivity extends Activity {
	private int i = 0;
	ImageView iv1 = null;

	/**
	 * Created with the activity on its thread, so the runnable and the image changes run on that
	 * thread's looper.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			System.out.println(msg.arg1);
			if (msg.arg1 == 1)
				beginActivity.this.handler.postDelayed(updateProgress, 2000);
			else if (msg.arg1 == 2) {
				beginActivity.this.handler.postDelayed(updateProgress, 1000);
			} else {
				Intent intent = new Intent();
				intent.setClass(beginActivity.this, GameAct.class);
				beginActivity.this.startActivity(intent);
				beginActivity.this.finish();
			}

		}
	};

	Runnable updateProgress = new Runnable() {

		@Override
		public void run() {
			beginActivity.this.i += 1;
			Message msg = beginActivity.this.handler.obtainMessage();
			msg.arg1 = beginActivity.this.i;
			if (beginActivity.this.i == 1) {
				beginActivity.this.iv1.setImageResource(R.drawable.b1);
			} else
				beginActivity.this.iv1.setImageResource(R.drawable.b2);
			beginActivity.this.handler.sendMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.lay_begin);
		this.iv1 = ((ImageView) findViewById(R.id.imageView1));
		this.handler.post(this.updateProgress);
	}
}
