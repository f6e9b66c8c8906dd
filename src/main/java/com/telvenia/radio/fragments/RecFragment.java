/*
 * Records a voice clip from the microphone while the record button is held, then offers to play,
 * send or discard it. Pressing starts a MediaRecorder and a once-a-second Timer whose ticks reach
 * the UI through handlerTimer. Releasing the button, or the count reaching 30, ends the recording
 * in stopTimer, which swaps the record button for play, cancel and send. EventBus events pause the
 * radio when recording starts and report the end of the podcast when it stops. Playback goes
 * through AudioService, which the fragment binds in onStart and unbinds in onStop.
 */
package com.telvenia.radio.fragments;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvenia.radio.R;
import com.telvenia.radio.model.RadioView;
import com.telvenia.radio.service.AudioService;
import com.telvenia.radio.service.events.MediaPlayerEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.parceler.Parcels;

public class RecFragment extends BaseFragment implements View.OnTouchListener, AudioService.PodcastController {
  MediaRecorder myAudioRecorder;
  @BindView(R.id.textTimer)
  TextView textTimer;
  @BindView(R.id.buttonPlay)
  Button buttonPlay;
  @BindView(R.id.buttonRec)
  Button buttonRec;
  @BindView(R.id.buttonCancel)
  Button buttonCancel;
  @BindView(R.id.buttonSend)
  Button buttonSend;

  Timer myTimer;
  Message msg;
  int time = 0;
  private AudioService audioService;
  private boolean mBound;
  /**
   * The binder cast works only for a service in the same process. audioService stays null until
   * this callback runs, and startPodcast uses it directly.
   */
  protected ServiceConnection mConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName className,
                                   IBinder service) {
      AudioService.AudioServiceBinder binder = (AudioService.AudioServiceBinder) service;
      audioService = binder.getService();
      mBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      mBound = false;
    }
  };
  private View rootView;
  private String currentFileName;

  public RecFragment() {
  }

  public static BaseFragment newInstance(RadioView radioView) {
    RecFragment fragment = new RecFragment();
    Bundle args = new Bundle();
    args.putParcelable("radioView", Parcels.wrap(radioView));
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_rec, container, false);
    ButterKnife.bind(this, rootView);
    // Recording follows the touch rather than clicks; the onClick case for this button does
    // nothing.
    buttonRec.setOnTouchListener(this);
    return rootView;
  }

  @Override
  public void onStart() {
    super.onStart();
    Intent intentBind = new Intent(getActivity(), AudioService.class);
    mBound = getActivity().bindService(intentBind, mConnection, Context.BIND_AUTO_CREATE);
  }

  @Override
  public void onStop() {
    super.onStop();
    // mBound is set when the bind is asked, so a bind whose connection has not arrived yet is
    // undone too.
    if (mBound) {
      getActivity().unbindService(mConnection);
      mBound = false;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    Log.d("BUTTON", "event " + event.toString());
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      Log.d("BUTTON", "PRESS");
      setTimer();
    }
    if (event.getAction() == MotionEvent.ACTION_UP) {
      Log.d("BUTTON", "RELEASE");

      stopTimer();
    }
    // Returning false leaves the event to the button, so its own press and click handling still
    // run.
    return false;
  }

  public void setTimer() {
    EventBus.getDefault().post(new MediaPlayerEvent(MediaPlayerEvent.ACTION.ACTION_PAUSE_FOR_PODCAST, null));
    myAudioRecorder = new MediaRecorder();
    // Source, output format and encoder are set in the order MediaRecorder requires, before
    // setOutputFile and prepare.
    myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
    myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
    myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
    time = 0;
    time /= 1000;
    Log.d("TIMER", "" + time);
    myTimer = new Timer();
    msg = new Message();
    msg.obj = time;
    handlerTimer.sendMessage(msg);
    // With no delay the first tick runs at once, so the count reads 1 right after the press and
    // reaches 30 on the thirtieth tick, about 29 seconds later. Ticks run on the Timer thread, so
    // each value is sent as a message instead of being set on the view.
    myTimer.scheduleAtFixedRate(new TimerTask() {
      @Override
      public void run() {
        time++;
        Log.d("TIMER", "" + time);
        msg = new Message();
        msg.obj = time;
        handlerTimer.sendMessage(msg);
      }
    }, 0, 1000);
    try {
      File sampleDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/matchmusic");
      sampleDir.mkdirs();
      // Each take gets a new file named by the current milliseconds, kept in currentFileName for
      // the play button.
      currentFileName = sampleDir.toString().concat("/" + System.currentTimeMillis() + ".3gp");
      myAudioRecorder.setOutputFile(currentFileName);
      myAudioRecorder.prepare();
      myAudioRecorder.start();
    } catch (Exception e) {
      e.printStackTrace();
      // Nothing is recorded: the recorder and the timer go, the radio plays again and the record
      // button stays.
      myAudioRecorder.release();
      myAudioRecorder = null;
      myTimer.cancel();
      EventBus.getDefault().post(new MediaPlayerEvent(MediaPlayerEvent.ACTION.ACTION_PODCAST_ENDED, null));
      error("Impossibile registrare");
    }
  }

  // shows the elapsed seconds and stops the recording after 30 seconds
  Handler handlerTimer = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // msg.obj holds a boxed Integer, which is unboxed for the display and for the limit check.
      textTimer.setText("" + (int) msg.obj);
      if ((int) msg.obj == 30) {
        stopTimer();
      }
    }
  };

  protected void stopTimer() {
    // Returns when nothing is recording, so a release after the automatic stop, or after a failed
    // start, does nothing.
    if (myAudioRecorder == null) {
      return;
    }
    myAudioRecorder.stop();
    myAudioRecorder.release();
    myAudioRecorder = null;
    myTimer.cancel();
    EventBus.getDefault().post(new MediaPlayerEvent(MediaPlayerEvent.ACTION.ACTION_PODCAST_ENDED, null));
    // The record button is replaced by play, cancel and send until one of the last two is tapped.
    buttonPlay.setVisibility(View.VISIBLE);
    buttonRec.setVisibility(View.GONE);
    buttonCancel.setVisibility(View.VISIBLE);
    buttonSend.setVisibility(View.VISIBLE);
  }

  @Override
  public void onDestroy() {
    // Releases a recorder still held when the fragment is destroyed, and stops its timer.
    if (myAudioRecorder != null) {
      myAudioRecorder.release();
      myAudioRecorder = null;
      myTimer.cancel();
    }
    super.onDestroy();
  }

  @OnClick({R.id.buttonRec, R.id.buttonCancel, R.id.buttonPlay, R.id.buttonSend})
  void onClick(View v) {
    int id = v.getId();
    switch (id) {
      case R.id.buttonRec:
        break;
      // Cancel and send take the same path: both post the send-record event and bring back the
      // record button.
      case R.id.buttonCancel:
      case R.id.buttonSend:
        EventBus.getDefault().post(new MediaPlayerEvent(MediaPlayerEvent.ACTION.ACTION_SEND_RECORD, null));
        buttonPlay.setVisibility(View.GONE);
        buttonRec.setVisibility(View.VISIBLE);
        buttonCancel.setVisibility(View.GONE);
        buttonSend.setVisibility(View.GONE);
        break;
      case R.id.buttonPlay:
        // Plays the last file recorded, through the bound service.
        startPodcast(currentFileName);
        break;
      default:
        break;
    }
  }

  @Override
  public void startPodcast(String fileName) {
    audioService.startPodcast(fileName);
  }

  /**
   * Of the controller callbacks only startPodcast does anything here; this one and the ones below
   * are empty or return 0.
   */
  @Override
  public void playPodcast() {

  }

  @Override
  public void pausePodcast() {

  }

  @Override
  public void seekTo(int pos) {

  }

  @Override
  public int getDuration() {
    return 0;
  }

  @Override
  public int getCurrentPosition() {
    return 0;
  }

  @Override
  public void onBufferUpdated(int perc) {

  }

  @Override
  public void onCompleted() {

  }

  @Override
  public void onPrepared() {

  }
}
