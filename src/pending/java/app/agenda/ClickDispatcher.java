/*
 * A single click listener whose integer kind picks what a click on target does: clear a search
 * field, close one of several fragment screens, forward to a handler or listener, send a good
 * rating, or start audio recording. target must be of the class the chosen branch casts to, or the
 * click throws ClassCastException. Kind 8 is the heaviest path: it pauses playback, then
 * configures and starts the recorder's MediaRecorder while holding the recorder's lock, and
 * schedules a repeating task every 100 ms. Every kind from 11 up goes to the FeedbackView branch.
 */
package app.agenda;

import android.media.MediaRecorder;
import android.view.View;

import com.norrovan.taltetix.SearchView;
import com.sendbird.uikit.widgets.FeedbackView;

import app.ui.rounded.RecordingHolder;

import app.logging.Logger;

import hr.MeetingParticipantsModule;

import ir.ChannelActionHandler;
import ir.HeaderActionComponent;

import java.io.File;
import java.util.concurrent.TimeUnit;

import kr.CancellableScheduler;

import mq.BaseFragment;
import mq.BasePresenterFragment;
import mq.ChannelFragment;
import mq.ChannelInfoFragment;
import mq.MeetingParticipantsFragment;
import mq.ModerationFragment;
import mq.SettingsFragment;

import nq.OnItemClickListener;

import app.callbacks3.ChatFacade;
import app.callbacks3.UploadConfig;

import qq.AudioRecorder;
import qq.PlaybackController;
import qq.RecorderInfoListener;

import kotlin.jvm.functions.Function1;

import message.Rating;

import xq.TextAction;

import zq.ActionHandler;
import zq.DefaultActionHandler;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Both fields are final, so an instance's action is fixed when it is built.
     */
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    SearchView searchView = (SearchView) target;
                    searchView.searchEditText.setText("");
                    return;
                }
            case 1:
                {
                    // Kinds 1, 4, 5 and 6 all call closeScreen on a BaseFragment; the cast to the
                    // specific subclass only checks that target has that type.
                    BaseFragment fragment = (ChannelFragment) target;
                    fragment.closeScreen();
                    return;
                }
            case 2:
                {
                    ActionHandler handler = (DefaultActionHandler) target;
                    handler.handle();
                    return;
                }
            case 3:
                {
                    // Kind 3 also requires the fragment's module to be a
                    // MeetingParticipantsModule, or the cast throws.
                    BasePresenterFragment fragment = (MeetingParticipantsFragment) target;
                    ((MeetingParticipantsModule) fragment.module).headerComponent.handleHeaderClick();
                    return;
                }
            case 4:
                {
                    BaseFragment fragment = (SettingsFragment) target;
                    fragment.closeScreen();
                    return;
                }
            case 5:
                {
                    BaseFragment fragment = (ChannelInfoFragment) target;
                    fragment.closeScreen();
                    return;
                }
            case 6:
                {
                    BaseFragment fragment = (ModerationFragment) target;
                    fragment.closeScreen();
                    return;
                }
            case 7:
                {
                    TextAction action = (TextAction) target;
                    action.handleClick(view);
                    return;
                }
            case 8:
                {
                    RecordingHolder holder = (RecordingHolder) target;
                    // All playback is paused before the recorder is touched, so playback and
                    // recording do not overlap.
                    PlaybackController.pauseAll();
                    AudioRecorder recorder = holder.recorder;
                    // Holding the recorder's monitor makes the state check and the switch to
                    // PREPARING one step for code that locks the same recorder, so two quick taps
                    // cannot both start it.
                    synchronized (recorder) {
                        AudioRecorder.State state = recorder.state;
                        AudioRecorder.State recording = AudioRecorder.State.RECORDING;
                        // A recorder already RECORDING or COMPLETED is not restarted; the else
                        // branch only logs a warning.
                        if (state != recording && state != AudioRecorder.State.COMPLETED) {
                            recorder.setState(AudioRecorder.State.PREPARING);
                            File file = new File(recorder.outputPath);
                            // A leftover non-empty file at outputPath is deleted first; an empty
                            // or missing file is left alone.
                            if (file.exists() && file.length() > 0L) {
                                file.delete();
                            }
                            MediaRecorder mediaRecorder = recorder.mediaRecorder;
                            mediaRecorder.setAudioSource(recorder.config.audioSource);
                            // MPEG-4 container with AAC audio
                            mediaRecorder.setOutputFormat(2);
                            mediaRecorder.setAudioEncoder(3);
                            mediaRecorder.setAudioChannels(recorder.config.channels);
                            mediaRecorder.setAudioSamplingRate(recorder.config.samplingRate);
                            mediaRecorder.setAudioEncodingBitRate(recorder.config.bitRate);
                            mediaRecorder.setOutputFile(recorder.outputPath);
                            // Duration is always capped here, but the file size cap is applied
                            // only when the facade returns an upload config.
                            mediaRecorder.setMaxDuration(recorder.maxDuration);
                            UploadConfig uploadConfig = ChatFacade.getUploadConfig();
                            if (uploadConfig != null) {
                                mediaRecorder.setMaxFileSize(uploadConfig.maxFileSize);
                            }
                            // The info listener is bound to this recorder, so MediaRecorder info
                            // events reach it.
                            mediaRecorder.setOnInfoListener(new RecorderInfoListener(recorder));
                            try {
                                // prepare runs only after every setter above and must precede
                                // start; any Throwable from prepare, start or the scheduling below
                                // is logged and the recorder is released with true.
                                mediaRecorder.prepare();
                                mediaRecorder.start();
                                recorder.setState(recording);
                                ((CancellableScheduler) recorder.scheduler.getValue()).cancelAll();
                                ((CancellableScheduler) recorder.scheduler.getValue())
                                        .scheduleAtFixedRate(new androidx.emoji2.text.o_2(7, recorder), 0L, 100L,
                                        TimeUnit.MILLISECONDS);
                            } catch (Throwable e) {
                                Logger.error(e);
                                recorder.release(true);
                            }
                        } else {
                            Logger.log(Logger.settings.tag, 5, "Recording already started");
                        }
                    }
                    return;
                }
            case 9:
                {
                    // Kind 9 passes the clicked view on to the component's action listener; with
                    // none set the click is dropped.
                    View.OnClickListener listener = ((HeaderActionComponent) target).actionClickListener;
                    if (listener != null) {
                        listener.onClick(view);
                    }
                    return;
                }
            case 10:
                {
                    ChannelActionHandler handler = (ChannelActionHandler) target;
                    ChannelActionHandler.Action action = ChannelActionHandler.Action.DELETE_CHANNEL;
                    OnItemClickListener<ChannelActionHandler.Action> listener = handler.itemClickListener;
                    if (listener != null) {
                        // Kind 10 always reports DELETE_CHANNEL at position 0, whatever view was
                        // clicked.
                        listener.onItemClick(view, 0, action);
                    }
                    return;
                }
            default:
                {
                    FeedbackView feedbackView = (FeedbackView) target;
                    // The default branch sends Rating.Good to the view's listener y and does
                    // nothing when it is null.
                    Function1 listener = feedbackView.y;
                    if (listener != null) {
                        listener.invoke(Rating.Good.INSTANCE);
                    }
                    return;
                }
        }
    }
}
