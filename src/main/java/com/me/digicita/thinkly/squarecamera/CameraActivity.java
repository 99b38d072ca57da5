/*
 * Stand-in for a camera screen: this machine has no camera. It draws a picture instead of taking
 * one, saves it as a JPEG file and hands it back like a camera would: RESULT_OK with the file's
 * Uri as the result Intent's data. Back cancels (RESULT_CANCELED).
 */
package com.me.digicita.thinkly.squarecamera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.me.digicita.thinkly.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends AppCompatActivity {

    private static final int PICTURE_SIZE = 640;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_camera);
        findViewById(R.id.camera_capture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
    }

    private void takePicture() {
        long now = System.currentTimeMillis();
        File picture = new File(getCacheDir(), "camera_" + now + ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            drawPicture(now).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        finish();
    }

    /**
     * A square picture: a colour that changes with the time it was taken, and a white disc.
     */
    private Bitmap drawPicture(long seed) {
        Bitmap bitmap = Bitmap.createBitmap(PICTURE_SIZE, PICTURE_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float[] hsv = {seed / 1000 % 360, 0.6f, 0.8f};
        canvas.drawColor(Color.HSVToColor(hsv));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(PICTURE_SIZE / 2f, PICTURE_SIZE / 2f, PICTURE_SIZE / 4f, paint);
        return bitmap;
    }
}
