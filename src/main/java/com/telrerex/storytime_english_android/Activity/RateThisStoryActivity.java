/*
 * Lets a user rate a book and send the rating to the web API. onCreate builds the phone screen and
 * passes its content view to showForm, which RateThisStoryDialog also calls with its own view. The
 * two hosts share one form wiring and differ only in the close action: finish here, dismiss in the
 * dialog. showForm picks the id and name from the model according to the flag. Submit builds a
 * RatingModel and hands it to sendRating, which posts it on an io thread and shows the reply as a
 * toast on the main thread. The form closes straight after submit, without waiting for the reply.
 */
package com.telrerex.storytime_english_android.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telrerex.storytime_english_android.Model.FeaturedBookModel;
import com.telrerex.storytime_english_android.Model.RatingModel;
import com.telrerex.storytime_english_android.Model.Story;
import com.telrerex.storytime_english_android.R;
import com.telrerex.storytime_english_android.Util.Constant;
import com.telrerex.storytime_english_android.Util.NetworkService;
import com.telrerex.storytime_english_android.Util.NetworkServiceInterface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.Serializable;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Phone screen for rating a book. The "Flag" extra is "feature" when the "model" extra is a
 * FeaturedBookModel and "story" when it is a Story. RateThisStoryDialog shows the same form on
 * tablets.
 */
public class RateThisStoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because the framework throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_rate_this_story);

        // android.R.id.content is the frame that holds the inflated layout, so showForm's
        // findViewById calls reach the form's views through it.
        showForm(findViewById(android.R.id.content), getIntent().getStringExtra("Flag"),
                getIntent().getSerializableExtra("model"), new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
    }

    /**
     * Fills the rating form in view with the book's name. Submit sends the rating and then runs
     * close; cancel only runs close.
     */
    static void showForm(View view, String flag, Serializable model, final Runnable close) {
        final Context context = view.getContext();
        final RatingBar ratingBar = view.findViewById(R.id.rating_bar);
        final EditText edtComment = view.findViewById(R.id.edt_comment);
        final String storyId, storyName;
        // Any flag other than "feature", including null, is read as a Story. If the model's real
        // type doesn't match the flag, the casts throw ClassCastException.
        if ("feature".equals(flag)) {
            storyId = ((FeaturedBookModel) model).getStoryid();
            storyName = ((FeaturedBookModel) model).getName();
        } else {
            storyId = ((Story) model).getStoryid();
            storyName = ((Story) model).getName();
        }
        ((TextView) view.findViewById(R.id.txt_story_name)).setText(storyName);

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close.run();
            }
        });
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The star value is cast to int, which truncates it: 3.5 stars is sent as "3". The
                // language and the last argument are fixed values.
                RatingModel ratingModel = new RatingModel(Constant.DEVICE_ID_, storyId,
                        String.valueOf((int) ratingBar.getRating()), edtComment.getText().toString(),
                        Constant.DEVICE_NAME, "en", "4.0");
                // The application context is passed because close runs right after this call, so
                // the reply's toast arrives after the activity or dialog is gone.
                sendRating(context.getApplicationContext(), ratingModel);
                close.run();
            }
        });
    }

    private static void sendRating(final Context context, RatingModel ratingModel) {
        // subscribeOn runs the request on an io thread, and observeOn delivers the callbacks on
        // the main thread, where Toast may be shown. The Disposable is not kept, so nothing
        // cancels the call.
        NetworkService.RetrofitServiceInstance().create(NetworkServiceInterface.class)
                .sendRating(ratingModel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String reply;
                        try {
                            // The body can be read only once, so its text is kept in reply before
                            // any parsing.
                            reply = responseBody.string();
                            // A JSON reply shows its "message" value, and falls back to the raw
                            // text when that key is missing. For example, {"message":"Thanks"}
                            // shows "Thanks". A reply that isn't JSON throws JSONException and
                            // falls to the fixed text below.
                            reply = new JSONObject(reply).optString("message", reply);
                        } catch (IOException | JSONException e) {
                            reply = "Rating sent";
                        }
                        Toast.makeText(context, reply, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached on network failure or on an HTTP error status. If the exception
                        // has no message, the toast reads "Rating failed: null".
                        Toast.makeText(context, "Rating failed: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
