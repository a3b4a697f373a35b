/*
 * Plays background music and sound effects on the music stream. init loads 33 effect clips into a
 * SoundPool keyed by effect number, and six prepared MediaPlayer tracks keyed 101 to 106;
 * playEffectSound and playBGM look sounds up by those keys. Volumes are stored on the stream's own
 * volume scale and divided by 5 when applied. A pause counter shared by pause, resume, playBGM and
 * playEffectSound blocks new sounds while any pause is outstanding. startGame frees three tracks
 * that endGame reloads, and end releases the pool and all players.
 */
package com.peltaria.game.actionsachunspktjp;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import java.util.HashMap;

public class SoundMgr
{
	/**
	 * Loaded effect clips are played from here; up to four can sound at once, as set in the
	 * constructor.
	 */
	private SoundPool pool;
	private Context context;
	private AudioManager audioManager;	
	
    public float getSystemMaxVolume()
    {
        return audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
    }
	
	/**
	 * Maps an effect number (1 to 34, no 3) to the sound id that SoundPool.load returned for it.
	 */
	private HashMap<Integer, Integer> effects;
	/**
	 * Kept on the stream volume scale; getSystemBgmVolume turns it into the player gain.
	 */
	private float bgmVolume;
	private float effectVolume;
	private boolean vibration;
	private Vibrator vibrator;	

	/**
	 * Nesting depth of pause calls; sound is blocked while it is above zero.
	 */
	private int pauseCount;

	////////////////////////////////////////////////////////////////////////////////////////
	// 外部から設定、取得する関数群
	////////////////////////////////////////////////////////////////////////////////////////
	
	public float getBgmVolume()
	{
		return bgmVolume;
	}
	/**
	 * Also updates the current track at once, so a change takes effect mid-song rather than on the
	 * next playBGM.
	 */
	public void  setBgmVolume( float _vol )
	{
		bgmVolume = _vol;
		float vol = getSystemBgmVolume();
		if ( currBGM != null )
			currBGM.setVolume( vol, vol );	// すぐ反映
	}
	/**
	 * For example, a stream volume of 3 gives a gain of 0.6.
	 */
	private float getSystemBgmVolume()
	{
		return (bgmVolume/5f);
	}
	
	public float getEffectVolume(){ return effectVolume; }
	public void  setEffectVolume( float _vol ){ effectVolume = _vol; }
	private float getSystemEffectVolume()
	{
		return effectVolume/5f;
	}
	
	public boolean isVibration(){ return vibration; }
	public void    setVibration( boolean val ){ vibration=val; }
	public void    changeVibration(){ vibration=!vibration; }

	////////////////////////////////////////////////////////////////////////////////////////
	// 以下、ctor、初期化と終了
	////////////////////////////////////////////////////////////////////////////////////////
	public SoundMgr( Context context )
	{
		this.context = context;
		audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		bgms = new HashMap<Integer, MediaPlayer>();
		pool = new SoundPool( 4, AudioManager.STREAM_MUSIC, 0 );	//何個同時に鳴らすかMAX
		effects = new HashMap<Integer, Integer>();
		pauseCount = 0;
	}
	public void init()
	{
		pauseCount = 0;
		stopBGM();
	
		// Both volumes start from the current music stream volume, so a device at volume 4 starts
		// at gain 0.8.
		setBgmVolume((float)audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		setEffectVolume((float)audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		
		//Effect
		for ( int i=1; i<=34; i++)
		{
			// Effect number 3 maps to 0 and is skipped, so playEffectSound must not be called with
			// it.
			int rscid = getEffectRawRsc(i);
			if ( rscid > 0 )
				loadEffectSound( i , rscid );
		}
		//BGM
		for (int i=101; i<107; ++i )
		{
			// Each track is created already prepared, so playBGM can start it without another
			// prepare.
			int rscid = getBGMRawRsc(i);
			if (rscid > 0)
				loadBGMSound( i, rscid );
		}

		vibrator = (Vibrator)PregameMgr.instance().getGameAct().getSystemService(Context.VIBRATOR_SERVICE);
	}
	/**
	 * Releases the pool and every track; init on this object will not bring the pool back.
	 */
	public void end()
	{
		if( currBGM != null )
			stopBGM();
		pool.release();
		for ( int i=101; i<107; ++i)
		{
			MediaPlayer mp = bgms.get(i);
			if( mp != null )
				mp.release();
		}
		bgms.clear();
	}
	//////////////////////////////////////////////////////////////////////////////////////
	// 以下、BGM関係
	//////////////////////////////////////////////////////////////////////////////////////
	private boolean	  looping;
	private int       bgmType;
	private MediaPlayer currBGM;
	private HashMap<Integer,MediaPlayer> bgms;
	/**
	 * A request for the type already playing is ignored, so the song is not restarted. Example:
	 * playBGM(102, true) twice keeps one continuous track. After stopBGM sets the type to 100,
	 * which is not a track key, the next request for any track plays again.
	 */
	public void playBGM( int _type, boolean _looping )
	{
		if( (pauseCount > 0) || (bgmType == _type) ) // サウンド停止状態なら何もしない
			return;
		
		if( currBGM != null )
			stopBGM();
		bgmType = _type;
		looping = _looping;
		
		// If the key has no player (released by startGame or never loaded), stopBGM resets the
		// state so a later call can try again.
		currBGM = bgms.get( bgmType );
		
		float vol = getSystemBgmVolume();
		if( currBGM != null )
		{
			currBGM.setVolume( vol, vol );
			currBGM.start();           // Create時は、自動的に先頭にseekTo(0)される。
			currBGM.setLooping(looping);
		}
		else
			stopBGM();
	}
	/**
	 * pause plus seekTo(0) rewinds without leaving the prepared state, so the same player can be
	 * started again by playBGM.
	 */
	public void stopBGM()
	{
		if( currBGM != null )
		{
	    	currBGM.pause();    // reset()やstop()だと再度使う場合はprepareが必要になる。
	    	currBGM.seekTo(0);	// stopせずに巻き戻す場合はこれで良い。   
	    	currBGM = null;
		}
		
    	// 100 is not a track key, so it marks that nothing is playing and never matches a playBGM
    	// request.
    	bgmType = 100;
    	looping = false;
	}
		
	//////////////////////////////////////////////////////////////////////////////////////
	// 以下、Effect音関係
	//////////////////////////////////////////////////////////////////////////////////////
	private void loadEffectSound( int effectType, int rscid )		// rawのリソースを読み込む
	{
		// SoundPool.load returns the id that play needs; loading runs in the background.
		int correct = pool.load( context, rscid, 1 );
		effects.put( effectType, correct );
	}
	public void playEffectSound( int effectType )
	{
		if( pauseCount > 0 ) // サウンド停止状態なら何もしない
			return;
		
		float vol = getSystemEffectVolume();
		// The effect number must be one that init loaded, or the lookup yields no id.
		int correct = effects.get(effectType);
		pool.play(correct, vol, vol, 1, 0, 1f );
	}


	//////////////////////////////////////////////////////////////////////////////////////
	// 以下、資源ロード関係
	//////////////////////////////////////////////////////////////////////////////////////
	private void loadBGMSound( int bgmType, int rscid )
	{
	    // MediaPlayer.create returns a player that is already prepared.
	    MediaPlayer mp = MediaPlayer.create(context, rscid);    // create内部でprepare呼ばれている。よって準備完了状態。
	    bgms.put(bgmType, mp);
	}

	
	////////////////////////////////////////////////////////////////////////////////////////
	// 以下、サウンド停止、バイブレーション停止
	////////////////////////////////////////////////////////////////////////////////////////
	public void pause()
	{
		// Only the first of nested pauses pauses the track; deeper ones only count.
		++pauseCount;
		if( (pauseCount <= 1) && (currBGM != null) )
			currBGM.pause();
	}
	public void resume()
	{
		// Extra resumes with no pending pause are ignored, so the counter never goes negative.
		if( pauseCount <= 0 )
			return;
		
		--pauseCount;
		// The track restarts only when the last outstanding pause is resumed. Example: pause,
		// pause, resume leaves the count at 1 and music stays paused.
		if( pauseCount > 0 )
			return;
		
		if( currBGM != null )
		{
			currBGM.start();
		}
		pauseCount = 0;
	}
	// 振動は無効（何もしない）
	public void vibrate( long milis )
	{
	}


	/**
	 * Returns 0 for any number outside 101 to 106, which init treats as no track.
	 */
	private int getBGMRawRsc( int bgmIndex )
	{
		switch( bgmIndex )
		{
		case 101:	return R.raw.bgm_menu;
		case 102:	return R.raw.bgm_game;
		case 103:	return R.raw.bgm_fever;	
		case 104:	return R.raw.bgm_over;
		case 105:	return R.raw.bgm_notime;		
		case 106:	return R.raw.bgm_clear;
		}

		return 0;
	}
	
	/**
	 * Returns 0 for 3 and for numbers outside 1 to 34; init loads only non-zero ids.
	 */
	private int getEffectRawRsc( int effectIndex )
	{
		switch( effectIndex )
		{
		case 1:		return R.raw.snd_csr_move;
		case 2:		return R.raw.snd_select;
		case 4:		return R.raw.snd_fever;		
		case 5:		return R.raw.snd_start;
		case 6:		return R.raw.snd_good;		
		case 7:		return R.raw.snd_timeup;
		case 8:		return R.raw.snd_bonus;
		case 9:		return R.raw.snd_cookie;
		case 10:	return R.raw.snd_bomb;
		case 11:	return R.raw.snd_hit;
		case 12:	return R.raw.snd_cut;
		case 13:	return R.raw.snd_light;
		case 14:	return R.raw.snd_clean;
		case 15:	return R.raw.snd_hit3;
		case 16:	return R.raw.snd_flip;
		case 17:	return R.raw.snd_fire;
		case 18:	return R.raw.snd_whip;	
		
		case 19:	return R.raw.snd_uhu;
		case 20:	return R.raw.snd_devil;
		case 21:	return R.raw.snd_magic;
		case 22:	return R.raw.snd_stone;
		case 23:	return R.raw.snd_ice;
		case 24:	return R.raw.snd_shuffle;
		case 25:	return R.raw.snd_eraser;
		case 26:	return R.raw.snd_hint;
		case 27:	return R.raw.snd_marjong;		
		case 28:	return R.raw.snd_triple;

		case 29:	return R.raw.snd_great;		
		case 30:	return R.raw.snd_wonderful;
		case 31:	return R.raw.snd_excellent;		
		case 32:	return R.raw.snd_perfect;	
		case 33:	return R.raw.snd_impossible;	
		case 34:	return R.raw.snd_timeover;					
		}
		return 0;
	}
	
	/**
	 * Tracks 101, 106 and 104 must be loaded, so each startGame must be followed by endGame before
	 * the next one.
	 */
	public void startGame()
	{
		stopBGM();
		//メモリ解放(ゲーム中はいらないBGMのサウンドを開放）
		MediaPlayer mp = bgms.remove( 101 );
		mp.release();
		mp = bgms.remove( 106 );
		mp.release();
		mp = bgms.remove( 104 );
		mp.release();	
	}
	
	/**
	 * Reloads the three tracks that startGame released, each already prepared.
	 */
	public void endGame()
	{
		//ゲーム終了時にはサウンドをロードしなおす(ゲーム中に開放したものを再取得)
		loadBGMSound( 101,   getBGMRawRsc(101) );
		loadBGMSound( 104,   getBGMRawRsc(104) );
		loadBGMSound( 106,   getBGMRawRsc(106) );		
	}

}
