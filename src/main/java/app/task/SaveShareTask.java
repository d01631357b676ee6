/*
 * Captures a view and crops a square of side size starting at vertical offset. It stamps a
 * watermark, scaled to that width, along the bottom edge, saves the image to path, and opens the
 * system share chooser for the file. The bitmap work runs in doInBackground behind a progress
 * dialog, and onPostExecute stops early if the save failed. For sharing, the callback must be a
 * PlayActivity.ShareDoneListener, which supplies the activity and the file path. The content URI
 * comes from a FileProvider whose authority is the package name plus ".provider".
 */
package app.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import androidx.core.content.FileProvider;

import com.free.spin.random.decision.R;
import com.jalvivik.random.spinwheel.PlayActivity;

import app.listener.ImageSaver;

import common.util.ViewUtils;

import java.io.File;

public class SaveShareTask extends AsyncTask<Void, Void, Boolean> {

    public String path;

    public ProgressDialog progress;

    public View view;

    public Context context;

    /**
     * Top edge of the crop in snapshot pixels. offset + size must not exceed the snapshot height,
     * and size must not exceed its width, or createBitmap throws IllegalArgumentException.
     */
    public int offset = 0;

    public int size = 1;

    public ShareCallback callback;

    public SaveShareTask(Context context, View view, int offset, int size, String path, ShareCallback callback) {
        this.view = view;
        this.path = path;

        this.offset = offset;

        this.callback = callback;

        this.size = size;

        this.context = context;

        progress = new ProgressDialog(context);
        progress.setMessage("Saving. Please wait...");
    }

    public interface ShareCallback {

    }

    @Override
    public void onPreExecute() {

        super.onPreExecute();

        progress.show();
    }

    @Override
    public Boolean doInBackground(Void... params) {

        Bitmap sn = ViewUtils.getBitmapFromView(view);
        Bitmap mk = BitmapFactory.decodeResource(context.getResources(), R.drawable.water_mark);

        int w = this.size;
        // The watermark keeps its aspect ratio: a 400x100 watermark with size 800 becomes 800x200.
        int h = mk.getHeight() * w / mk.getWidth();

        // scale the watermark to the target width
        Bitmap rz = Bitmap.createScaledBitmap(mk, w, h, false);

        // crop a size x size square from the snapshot, starting at offset
        Bitmap rt = Bitmap.createBitmap(sn, 0, this.offset, this.size, this.size);

        Bitmap result = null;

        if (rt != null) {

            int width = rt.getWidth();
            int height = rt.getHeight();

            int watermarkWidth = rz.getWidth();
            int watermarkHeight = rz.getHeight();

            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(rt, 0, 0, null);
            // The watermark is drawn over the crop, flush with the bottom-left corner.
            canvas.drawBitmap(rz, 0, height - watermarkHeight, null);

            canvas.save();
            canvas.restore();
        }

        rt.recycle();

        // The image is saved to this task's path, but sharing later reads listener.path, so both
        // must name the same file.
        boolean r = ImageSaver.saveBitmap(result, path);

        result.recycle();
        sn.recycle();
        rz.recycle();

        return r;
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        progress.dismiss();
        // A failed save skips sharing; the user only sees the progress dialog close.
        if (!result) {
            return;
        }

        // Share the saved image through the FileProvider
        PlayActivity.ShareDoneListener listener = (PlayActivity.ShareDoneListener) this.callback;
        Activity activity = listener.activity;
        File file = new File(listener.path);
        // The authority must match a FileProvider declared for this package, and the file must lie
        // under one of its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity.getApplicationContext(), activity.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Wrapping the intent in a chooser makes the user pick the receiving app each time.
        activity.startActivity(Intent.createChooser(intent, "Share"));

    }
}
