/*
 * Queues result dialogs in arrival order and ignores null. checkRemainDialog starts the oldest
 * queued dialog and returns true, or returns false when none remain, so one dialog starts per
 * call.
 */
package com.peltaria.game.actionsachunspktjp;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 결과창 다이얼로그 매니저 클래스
 * 
 */
public class ResultDialogMgr {

	private Queue<DialogResultView> dialogQueue = new LinkedList<DialogResultView>();

	public ResultDialogMgr() {

	}

	public void pushDialog(DialogResultView dlg) {
		if (dlg != null) {
			dialogQueue.offer(dlg);
		}
	}

	public boolean checkRemainDialog() {
		if (dialogQueue.isEmpty()) {
			return false;
		} else {
			DialogResultView dlg = dialogQueue.poll();
			dlg.start();
		}
		return true;
	}
}
