/*
 * Fetches a how-to video id and an HTML description for the user and shows them, playing the video
 * in an embedded YouTube player. onCreate starts GetVideoCall when the network check passes. Its
 * result is stored in the shared Utils.YoutubeCode, the data_text HTML is rendered into
 * howToUseText, and VideoPlay is called with the id. VideoPlay adds a YouTubePlayerSupportFragment
 * into the youtube_layout container as a child fragment and initializes it with API_KEY. On
 * success it cues and plays the id unless the player state was restored.
 */
package com.pelsavo.transfferr.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.utils.Constants;
import com.pelsavo.transfferr.utils.Preferences;
import com.pelsavo.transfferr.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HowToUseFragment extends Fragment{

    private String API_KEY="YOUR_YOUTUBE_API_KEY";
    TextView howToUseText;

    public HowToUseFragment() {
        // Required empty public constructor
    }

    /**
     * Each call adds another player fragment to youtube_layout; it runs once for every successful
     * GetVideoCall response.
     */
    private void VideoPlay(final String videoId) {
        YouTubePlayerSupportFragment youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();
        getChildFragmentManager().beginTransaction().add(R.id.youtube_layout, youTubePlayerFragment).commit();
        // Initialization is asynchronous; the listener below receives either a ready player or an
        // error result.
        youTubePlayerFragment.initialize(API_KEY, new YouTubePlayer.OnInitializedListener()
        {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored)
            {
                // When wasRestored is true the player restores its previous state itself, so
                // cueing again would restart the video.
                if(!wasRestored)
                {
                    // cueVideo loads the id without starting playback; the play call that follows
                    // starts it.
                    youTubePlayer.cueVideo(videoId);
                    youTubePlayer.play();
                    youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                YouTubeInitializationResult errorReason) {

                // The failure reason's text is shown as a long toast and also logged.
                String errorMessage = errorReason.toString();

                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                Log.d("errorMessage:", errorMessage);
            }
        });
    }

    private void findViews(View view) {

        howToUseText = view.findViewById(R.id.tv_howtousetext);

    }

    private class GetVideoCall extends AsyncTask<Void, Void, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            Utils.pdialog(getActivity());
        }

        @Override
        protected String doInBackground(Void... params)
        {
            HashMap<String, String> params1 = new HashMap<>();
            params1.put(Constants.user_unique_id, Preferences.getUserId());
            return Utils.ResponsePostMethod(Constants.GetVideo, params1);
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);

            try
            {
                Utils.pdialog_dismiss();
                try {
                    JSONObject jobj = new JSONObject(result);
                    // getBoolean accepts a JSON boolean or the string "true" in any case, unlike
                    // the exact string comparisons in the other help screens.
                    if (jobj.getBoolean(Constants.flag))
                    {

                        // Stored in the static Utils field before playback, where other classes
                        // can read the last fetched id.
                        Utils.YoutubeCode=jobj.getString(Constants.data);
                        // The description arrives as HTML, and Html.fromHtml turns its tags into
                        // styled text.
                        howToUseText.setText(Html.fromHtml(jobj.getString(Constants.data_text)));
                        VideoPlay(Utils.YoutubeCode);


                    } else {
                        Utils.ShowToast(jobj.getString(Constants.message));
                    }
                } catch (JSONException e) {
                    // A missing key or malformed JSON is only printed; neither the text nor the
                    // video is set.
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Started before onCreateView runs, so onPostExecute relies on howToUseText having been
        // assigned by the time the response is handled.
        if(Utils.isNetworkAvailable(getActivity(),true))
        {
            new GetVideoCall().execute();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_how_to_use, container, false);
        findViews(view);

        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared fullscreen flag set in onResume.
        Utils.checkFullscreen=false;
    }
    @Override
    public void onResume() {
        super.onResume();
        Utils.checkFullscreen=true;
    }

}
