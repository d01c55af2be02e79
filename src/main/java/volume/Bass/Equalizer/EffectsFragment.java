/*
 * Drives five circular knobs that change audio output: bass and treble set bands on the equalizer
 * held in EqualizerFragment.mEqualizer, balance sets the left/right volume of
 * MusicService.mPlayer, virtualizer sets a Virtualizer's strength, and volume sets the music
 * stream volume. Each knob has a paired bar view that is rotated in proportion to its progress and
 * then redrawn. onActivityCreated binds every view and reads the equalizer's level range, so the
 * equalizer must exist before it runs. The stream volume is shared through MainActivity.volume_2
 * and restored on pause and resume. A menu button builds a dialog with store links.
 */
package volume.Bass.Equalizer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.devadvance.circularseekbar.CircularSeekBar;
import com.devadvance.circularseekbar.CircularSeekBarView;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class EffectsFragment extends Fragment implements CircularSeekBar.OnCircularSeekBarChangeListener
{

	CircularSeekBar bass ,trebel , balance , virtualizer;
	static CircularSeekBar vol_boost;
	CircularSeekBarView bass_bar ,virtualizer_bar,trebel_bar,balance_bar;
	static CircularSeekBarView vol_boost_bar;
	ImageView giftB;
	Spinner reverb_list;
	Dialog dialog;
	Button rate,more,exit,addbtn,morebtn;
	Animation anim;
	static AudioManager audioManager ;

	
	/**
	 * progress keeps the balance position across fragment instances because it is static, and it
	 * starts at 50, the centre point used in onProgressChanged.
	 */
	static float bassProgress, trebelProgress , progress = 50;
	static float right,left;
	PresetReverb preset_reverb;
	
	Virtualizer mVirtualizer;
	Typeface tf;
	@Override
	public void onStart() {
    	super.onStart();

    	// Each bar's rotation is rebuilt from its knob using the same divisors as
    	// onProgressChanged, so a bass progress of 1100 gives 200 degrees.
    	bass_bar.setRotation(bass.getProgress()/5.5f);
    	trebel_bar.setRotation(trebel.getProgress()/5.5f);
    	virtualizer_bar.setRotation(virtualizer.getProgress()/3.83f);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle saveInstanceState) {

		// With no parent container there is nothing to attach to, so no view is created.
		if(container == null)
		{
			return null;
		}
		
		return inflater.inflate(R.layout.fragment_effects, container, false);
	}
	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		    // getBandLevelRange returns millibels; minEQLevel is later added to knob progress, so
		    // progress 0 maps to the lowest band level.
		    minEQLevel = EqualizerFragment.mEqualizer.getBandLevelRange()[0];     //first index =  min level
	        maxEQLevel = EqualizerFragment.mEqualizer.getBandLevelRange()[1];     //second index = max level
		
        bass =(CircularSeekBar) getView().findViewById(R.id.bass_boost);
		bass.setOnSeekBarChangeListener(this);

		trebel =(CircularSeekBar) getView().findViewById(R.id.trebel);
		trebel.setOnSeekBarChangeListener(this);
		
		balance = (CircularSeekBar) getView().findViewById(R.id.balance);
		balance.setOnSeekBarChangeListener(this);
		
		virtualizer = (CircularSeekBar) getView().findViewById(R.id.virtualizer);
		virtualizer.setOnSeekBarChangeListener(this);
		

         giftB=(ImageView) getView().findViewById(R.id.giftBtn);
		
		// Audio session 0 attaches the virtualizer to the global output mix rather than to one
		// player.
		mVirtualizer = new Virtualizer(0, 0);
		mVirtualizer.setEnabled(true);
		
		tf=Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "fontface_bolditalic.ttf");
		
		TextView b_l = (TextView) getView().findViewById(R.id.balance_left);
		TextView b_r = (TextView) getView().findViewById(R.id.balance_right);
		b_l.setTypeface(tf);
		b_r.setTypeface(tf);
			giftB.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent gift = new Intent(getActivity(),Gift.class);
					startActivity(gift);
				}
			});
		

  		vol_boost =(CircularSeekBar) getView().findViewById(R.id.volume);
		audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
		// The knob's range matches the stream's steps, so one unit of progress is one volume step.
		vol_boost.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		vol_boost.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		vol_boost.setOnSeekBarChangeListener(this);
	
		vol_boost_bar = (CircularSeekBarView) getView().findViewById(R.id.volume_bar);
		bass_bar = (CircularSeekBarView) getView().findViewById(R.id.bass_boost_bar);
		trebel_bar = (CircularSeekBarView) getView().findViewById(R.id.trebel_bar);
		balance_bar = (CircularSeekBarView) getView().findViewById(R.id.balance_bar);
		virtualizer_bar = (CircularSeekBarView) getView().findViewById(R.id.virtualizer_bar);
		
		
		morebtn=(Button) getView().findViewById(R.id.optionbtn);
		morebtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				            dialogFunction();
		                    dialog.show();
				
			}
		});
		

		// Seeds the shared volume that onPause and onResume read back.
		MainActivity.volume_2 = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		balance.setProgress((int)progress);
		// Restores the stored balance; 50/50*135 gives 135 degrees, the same 2.7 degrees per unit
		// used in onProgressChanged.
		balance_bar.setRotation(progress/50*135); // 270/100
		vol_boost.setProgress(MainActivity.volume_2);
		// Each volume step turns the bar by 17.5 degrees, so 15 steps give 262.5 degrees.
		vol_boost_bar.setRotation(vol_boost.getProgress()*17.5f);
		invalidate_all();
	}
	
	
	
    short minEQLevel;
    short maxEQLevel;
    short band;
	/**
	 * Values are in milliHertz, the unit Equalizer.getBand expects, so 31500 is 31.5 Hz; only the
	 * first entry is read.
	 */
	int[] Frequency = {31500,63000,125000,250000,500000,1000000,2000000,4000000,8000000,16000000};
	
	@SuppressLint("NewApi")
	@Override
	public void onProgressChanged(CircularSeekBar seekBar,int progress, boolean fromUser) 
	{
		switch(seekBar.getId())
        {
        case R.id.bass_boost:
			// getBand picks the band that contains 31.5 Hz. With a minimum of -1500 mB, a progress
			// of 1000 sets -500 mB.
			EqualizerFragment.mEqualizer.setBandLevel(EqualizerFragment.mEqualizer.getBand(Frequency[0]) ,  (short) (minEQLevel+progress)); 
			
			// need to check mEqualizer object for null
			bass_bar.setRotation(progress/5.5f);
			bass_bar.invalidate();
			
        	break;
        case R.id.trebel:
    		// Treble raises band 4 from the minimum, sets band 3 to three quarters of the progress
    		// less 1500 (progress 1000 gives -750), and zeroes bands 0 to 2, which clears any
    		// low-band level the bass knob set.
    		EqualizerFragment.mEqualizer.setBandLevel((short)4 , (short) (minEQLevel+progress));
    		EqualizerFragment.mEqualizer.setBandLevel((short)3 , (short) ((progress * 0.75)-1500));
    		EqualizerFragment.mEqualizer.setBandLevel((short)2 , (short) 0);
    		EqualizerFragment.mEqualizer.setBandLevel((short)1,(short) 0);
    		EqualizerFragment.mEqualizer.setBandLevel((short)0,(short) 0);
    		trebel_bar.setRotation(progress/5.5f);
        	trebel_bar.invalidate();
        	break;
        case R.id.balance:
        	// The parameter shadows the static field, so this.progress is needed to store the
        	// position for the next onActivityCreated.
        	this.progress=progress;
        	// At 50 or below only the right channel is scaled down (25 gives 0.5 right, 1 left).
        	// Above 50 only the left is scaled (75 gives 0.5 left). The position is stored even
        	// when no player exists.
        	if(progress<=50)
        	{
        		if (MusicService.mPlayer != null)
        		{
        			right = (float) (progress/50.0);
        			 MusicService.mPlayer.setVolume(1.0f, right);
        			 Log.e("", "right  " +right);
        			
        		}
        		
        	}
        	else
        	{
        		if (MusicService.mPlayer != null)
        		{
        			left=  (float) (1.0 - ((progress-50)/50.0));
        			 MusicService.mPlayer.setVolume(left, 1);
        			 
        			 Log.e("", "left  " + left);
        		}
        	


        	}

        	
        	 // 270/100
        	balance_bar.setRotation((float) (progress * 2.7));
        	// At 2.7 degrees per unit, progress 100 turns the bar 270 degrees.
        	balance_bar.invalidate();
        	break;


        case R.id.virtualizer:
           // Virtualizer strength runs from 0 to 1000, and dividing by 3.83 turns 1000 into about
           // 261 degrees.
           mVirtualizer.setStrength((short)progress);
           virtualizer_bar.setRotation(progress/3.83f);
           virtualizer_bar.invalidate();
        	break;
        case R.id.volume:
        	// A flags value of 0 changes the volume without showing the system volume panel.
        	audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        	vol_boost_bar.setRotation(progress * 17.5f);
        	vol_boost_bar.invalidate();

        	// Kept so that the knob can be restored after pause and resume.
        	MainActivity.volume_2=progress;
        	break;
        }
		
		
	}
	@Override
	public void onStopTrackingTouch(CircularSeekBar seekBar) 
	{
		
	}
	
	@Override
	public void onStartTrackingTouch(CircularSeekBar seekBar)
	{
		
	}
	/**
	 * Called after progress or rotation is set in code, so that every knob and bar is redrawn with
	 * its new state.
	 */
	void invalidate_all()
	{

		balance.invalidate();
		balance_bar.invalidate();
		trebel_bar.invalidate();
		trebel.invalidate();
		bass_bar.invalidate();
		bass.invalidate();
		virtualizer.invalidate();
		virtualizer_bar.invalidate();
		vol_boost.invalidate();
		vol_boost_bar.invalidate();

	}
	
	@Override
	public void onPause() {

		super.onPause();
		// Pairs with the registration in onResume; unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		getActivity().unregisterReceiver(MediaButton_Receiver);
		Log.e("", "on pause effects");
		// Resyncs the knob from the shared volume, which may have been changed elsewhere.
		vol_boost.setProgress(MainActivity.volume_2);
		vol_boost_bar.setRotation(vol_boost.getProgress() * 17.5f);
		
		invalidate_all();
	}

	public void onResume() {

		super.onResume();
		getActivity().registerReceiver(MediaButton_Receiver, new IntentFilter(Intent.ACTION_MEDIA_BUTTON));
		vol_boost.setProgress(MainActivity.volume_2);
		vol_boost_bar.setRotation(vol_boost.getProgress() * 17.5f);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Frees the virtualizer's native resources; the object cannot be used after this.
		mVirtualizer.release();
	}
	/**
	 * Only logs volume key events and changes no state; an intent without a key event returns
	 * early.
	 */
	public BroadcastReceiver MediaButton_Receiver = new BroadcastReceiver() 
	{

		@Override
		public void onReceive(Context context, Intent intent) 
		{

			KeyEvent key_event_value = intent
					.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
			if (key_event_value == null) 
			{

				Log.e("", "VOLUME_DOWN Pressedkjhsjhskjdfhj");
				return;
			}
			int key = key_event_value.getKeyCode();
			if (key == KeyEvent.KEYCODE_VOLUME_DOWN) 
			{
				Log.e("", "VOLUME_DOWN Pressed");
			}
			if (key == KeyEvent.KEYCODE_VOLUME_UP) 
			{
				Log.e("", "VOLUME_Up Pressed");
			}
		}

	};

	public void dialogFunction() {

		// A new dialog is built on each call, and the caller shows it.
		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog);
		// Must run after setContentView, because the buttons are looked up in the dialog's layout.
		dialoginit();

		anim = AnimationUtils.loadAnimation(getActivity(), R.anim.star);
		// addbtn is only set by dialoginit, so the animation has to start after that call.
		addbtn.startAnimation(anim);

		rate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent rate = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=volume.Bass.Equalizer"));
				startActivity(rate);
			}
		});
		more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent moreApps = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio"));
				startActivity(moreApps);
			}
		});
		exit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Closes the dialog without leaving the fragment.
				dialog.dismiss();
			}
		});
		addbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent paidApp = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.player.music.equalizer"));
				startActivity(paidApp);

			}
		});

	}

	/**
	 * Binds the dialog's four buttons to fields that dialogFunction then wires up.
	 */
	public void dialoginit() {

		rate = (Button) dialog.findViewById(R.id.rate);
		more = (Button) dialog.findViewById(R.id.more);
		exit = (Button) dialog.findViewById(R.id.exit);
		addbtn = (Button) dialog.findViewById(R.id.btnpaidapp);
	}


}
