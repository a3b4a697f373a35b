package com.peltaria.game.actionsachunspktjp;

import static com.peltaria.game.actionsachunspktjp.GameStartTest.ok;
import static com.peltaria.game.actionsachunspktjp.GameStartTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.peltaria.galib.ui.GADialogMgr;
import com.tencent.webnet.WebNetInterface;

import java.lang.reflect.Field;
import java.util.Stack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// Shops and SMS purchases, reached from the main menu by taps. Places come from
// the stages' code and the stand-in art's sizes: item zone rows at y 110 + 80 x row (60 high),
// skin arrows at x 425..480 (right), skin centre (240, 440), bottom Prev (0..144, 740..800) and
// Buy (168..312, 740..800); every dialog is a 400x420 box at (40, 190) whose buttons take its
// bottom 100 px (510..610): OK on its left half (40..240), a confirm's button over all of it.
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
	private static final String FAILED = "支付失败";
	private static final String TOO_FEW = "曲奇不足，是否购买曲奇？";

	/**
	 * The last progress dialog seen, so each answer must bring a new one.
	 */
	private Dialog progress;

	@After
	public void end() {
		// The paid answer is a static flag and would outlive this test.
		WebNetInterface.setAnswerPaid(false);
		GameStartTest.game.pause().stop().destroy();
	}

	// the user data as saved, read apart from the game's own
	private static GameDataMgr.UserData saved() {
		// A separate UserData loaded from storage, so checks see what was written rather than the
		// game's in-memory counts.
		GameDataMgr.UserData saved = PregameMgr.instance().getGameDataMgr().new UserData();
		saved.load();
		return saved;
	}

	// an item count as the player has it, and as saved
	private static void assertItem(int expected, int item) {
		assertEquals("item " + item, expected, user().getItemCount(item));
		assertEquals("saved item " + item, expected, saved().getItemCount(item));
	}

	private static void cookies(int count) {
		// Item 36 holds the cookies; saved so a reload keeps the count.
		user().setItemCount(36, count);
		user().save();
	}

	private static int price(int stock) {
		return PregameMgr.instance().getGameRscMgr().getStockRsc(stock).getPrice();
	}

	// main menu: item zone row (y 485..565; 500 falls between the rows once in the item zone),
	// then one of its rows 1..5
	private static void itemZone(int row) {
		GameStartTest.tap(240, 500);
		// 112 + 80 x row lands 2 px inside a row: row 1 at y 192 within 190..250.
		GameStartTest.tap(240, 112 + 80 * row);
	}

	// the dialog on top (the one drawn and touched), null when none
	private static Object top() throws Exception {
		// isEnded is asked first; peek on an empty Stack would throw EmptyStackException.
		if (GADialogMgr.instance().isEnded())
			return null;
		Field dlgs = GADialogMgr.class.getDeclaredField("dlgs");
		dlgs.setAccessible(true);
		return ((Stack<?>) dlgs.get(GADialogMgr.instance())).peek();
	}

	// the text of the dialog on top, null when none is shown
	private static String shown() {
		return GADialogMgr.instance().isEnded() ? null : GameStartTest.shown();
	}

	// closes the mission awards a purchase brought (shown over its dialogs); the items 31..36
	// they gave (always given, unlike the one-off characters and skins)
	private static int[] awards() throws Exception {
		// Indexed by item number so 36 fits; awards under 31 are not counted.
		int[] given = new int[37];
		// Each OK closes one award; the loop reads the new top until it is no longer an award.
		for (Object top = top(); top instanceof DialogMissonAward; top = top()) {
			DialogMissonAward award = (DialogMissonAward) top;
			if (award.getRewardType() >= 31)
				given[award.getRewardType()] += award.getRewardValue();
			ok();
		}
		return given;
	}

	// an SMS billing answered: its own progress dialog closed, no purchase flag left
	private void answered() {
		Dialog latest = ShadowDialog.getLatestDialog();
		assertTrue(latest instanceof ProgressDialog);
		assertNotSame(progress, latest);
		assertFalse(latest.isShowing());
		progress = latest;
		assertFalse(GameAct.ksyx);
		// The flag and all purchase indexes must be back at 0 once the answer has come.
		assertEquals(0, GameAct.moneyIndex + GameAct.characterIndex + GameAct.bgIndex
				+ GameAct.timeIndex + GameAct.propIndex + GameAct.screeningindex);
	}

	// the two OKs of a cash purchase, then the answer
	private void payCash() {
		ok();
		ok();
		answered();
	}

	// a paid purchase raises items from..to by add, once, besides the mission awards it brought
	private void paidRaises(int from, int to, int add) throws Exception {
		int[] before = new int[37];
		for (int i = from; i <= to; i++)
			before[i] = user().getItemCount(i);
		payCash();
		int[] awarded = awards();
		assertNull(shown());
		// add comes once on top of the awards, e.g. 10 before, add 30, award 5 gives 45.
		for (int i = from; i <= to; i++)
			assertItem(before[i] + add + awarded[i], i);
	}

	@Test
	public void backgroundSkinBoughtWornSavedAndTooFewCookiesOffersCharge() throws Exception {
		GameStartTest.startToMainMenu();
		cookies(100);
		itemZone(1);
		assertEquals(10, PregameMgr.instance().getCurrentStage());

		// skin 2 (stock 12): buy, confirm, wear
		GameStartTest.tap(465, 440);
		GameStartTest.tap(240, 440);
		ok();
		assertEquals("购买到[背景皮肤2]。", shown());
		ok();
		ok();
		ok();
		assertNull(shown());
		assertItem(100 - price(12), 36);
		assertItem(1, 12);
		// Skin 2 is saved as index 1.
		assertEquals(1, saved().getCurrBGSkin());

		// skin 3 costs more than is left: the offer to charge, OK -> cookie charge, nothing spent
		GameStartTest.tap(465, 440);
		GameStartTest.tap(240, 440);
		ok();
		assertEquals(TOO_FEW, shown());
		ok();
		// Stage 14 is the cookie shop, the one itemZone(5) opens.
		assertEquals(14, PregameMgr.instance().getCurrentStage());
		assertItem(100 - price(12), 36);
		assertItem(0, 13);
	}

	@Test
	public void timeSkinBoughtAndWornSaved() throws Exception {
		GameStartTest.startToMainMenu();
		cookies(100);
		itemZone(2);
		assertEquals(11, PregameMgr.instance().getCurrentStage());

		// time skin 2 (stock 22)
		GameStartTest.tap(465, 440);
		GameStartTest.tap(240, 440);
		ok();
		ok();
		ok();
		ok();
		assertNull(shown());
		assertItem(100 - price(22), 36);
		assertItem(1, 22);
		assertEquals(1, saved().getCurrTimeSkin());
	}

	@Test
	public void characterBoughtWithCookiesAndAllCharactersUnpaid() throws Exception {
		GameStartTest.startToMainMenu();
		cookies(1000);
		itemZone(3);
		assertEquals(12, PregameMgr.instance().getCurrentStage());

		// the first face (20..100, 340..420) is selected: a tap buys it (stock 1)
		GameStartTest.tap(60, 380);
		ok();
		// The awards are shown over the purchase message, so they are closed before it is read.
		int award = awards()[36];	// a first character clears a mission
		assertEquals("购买到[清洁]。", shown());
		ok();
		assertNull(shown());
		assertItem(1000 - price(1) + award, 36);	// the award saved with the purchase
		assertItem(1, 1);

		// "all characters" (90..390, 250..320) through SMS, answered unpaid
		GameStartTest.tap(240, 290);
		payCash();
		assertEquals(FAILED, shown());
		// Characters 2 to 10 stay at 0; only character 1 was bought with cookies.
		for (int i = 2; i <= 10; i++)
			assertItem(0, i);
		assertItem(1000 - price(1) + award, 36);
	}

	@Test
	public void itemPackBoughtWithCookiesAndItemBundleUnpaid() throws Exception {
		GameStartTest.startToMainMenu();
		cookies(1000);
		int erasers = user().getItemCount(31);
		itemZone(4);
		assertEquals(13, PregameMgr.instance().getCurrentStage());

		// slot 5 (20..100, 315..395): 31 items with cookies (stock 36), then Buy
		GameStartTest.tap(60, 355);
		GameStartTest.tap(190, 770);
		ok();
		ok();
		assertNull(shown());
		int count = PregameMgr.instance().getGameRscMgr().getStockRsc(36).getCount();
		assertItem(erasers + count, 31);
		assertItem(1000 - price(36), 36);

		// slot 4 (380..460, 230..310): the item bundle (stock 53) through SMS, answered unpaid
		int[] items = new int[37];
		for (int i = 31; i <= 36; i++)
			items[i] = user().getItemCount(i);
		GameStartTest.tap(420, 270);
		GameStartTest.tap(190, 770);
		payCash();
		assertEquals(FAILED, shown());
		for (int i = 31; i <= 36; i++)
			assertItem(items[i], i);
	}

	@Test
	public void cookiePackUnpaidGrantsNothing() throws Exception {
		GameStartTest.startToMainMenu();
		cookies(100);
		itemZone(5);
		assertEquals(14, PregameMgr.instance().getCurrentStage());

		// the pack (stock 47) at (17..237, 280..390)
		GameStartTest.tap(60, 320);
		payCash();
		assertEquals(FAILED, shown());
		assertItem(100, 36);
		ok();
		assertNull(shown());
	}

	@Test
	public void eachPaidPurchaseAppliesItsStockOnce() throws Exception {
		GameStartTest.startToMainMenu();
		WebNetInterface.setAnswerPaid(true);	// only this test answers paid
		PregameMgr.instance().getGameDataMgr().getOptionData().setUsedPlay();
		PregameMgr.instance().getGameDataMgr().getOptionData().save();
		// With IS_STATE false, start asks for the game unlock before map select.
		GameAct.util.edit().putBoolean(Contexts.IS_STATE, false).commit();

		// game unlock at the start row (y 245); paid, start goes on to map select
		GameStartTest.tap(240, 250);
		ok();
		answered();
		assertTrue(GameAct.util.getBoolean(Contexts.IS_STATE, false));
		// After the unlock the game stays on the main menu (3); a second start tap reaches map
		// select (4).
		assertEquals(3, PregameMgr.instance().getCurrentStage());
		GameStartTest.tap(240, 250);
		assertEquals(4, PregameMgr.instance().getCurrentStage());

		// page 6 (five right arrows from page 1), its lock (90..390, 320..620)
		for (int i = 0; i < 5; i++)
			GameStartTest.tap(465, 440);
		assertFalse(PregameMgr.instance().getGameDataMgr().getMapData().getPageOpend(6));
		GameStartTest.tap(240, 470);
		payCash();
		assertTrue(GameAct.util.getBoolean(Contexts.IS_STATE_7, false));
		GameDataMgr.MapData maps = PregameMgr.instance().getGameDataMgr().new MapData();
		maps.load();	// as saved
		assertTrue(maps.getPageOpend(6));
		assertTrue(maps.getMapOpend(46));

		// all characters in the character shop
		GameStartTest.tap(24, 770);
		itemZone(3);
		GameStartTest.tap(240, 290);
		paidRaises(1, 10, 1);

		// all background skins, all time skins, the item bundle: item shop slots 2, 3, 4, then Buy
		GameStartTest.tap(24, 770);
		itemZone(4);
		GameStartTest.tap(240, 270);
		GameStartTest.tap(190, 770);
		paidRaises(11, 20, 1);
		GameStartTest.tap(330, 270);
		GameStartTest.tap(190, 770);
		paidRaises(21, 30, 1);
		GameStartTest.tap(420, 270);
		GameStartTest.tap(190, 770);
		// Items 31 to 35 rise by 30; cookies (36) are not part of the bundle here.
		paidRaises(31, 35, 30);

		// a cookie pack (stock 47)
		GameStartTest.tap(24, 770);
		itemZone(5);
		GameStartTest.tap(60, 320);
		paidRaises(36, 36, PregameMgr.instance().getGameRscMgr().getStockRsc(47).getCount());
	}
}
