/*
 * Lets the user pick a short video from device storage and hands the choice back to the calling
 * screen. Once storage permission is held, fn_video walks MediaStore videos newest first and keeps
 * up to 11 of at most five minutes in mediaArrayList, which Mediaholder shows in a three-column
 * grid. A SelectedVedio event, received only between onStart and onStop, opens SelectedVedioview
 * for the item at its position. An OK result from there is passed back with its path and thum
 * extras, and this screen finishes.
 */
package com.me.digicita.Thinklytv;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.EventBus.SelectedVedio;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VediolistviewActivity extends AppCompatActivity {
    /**
     * Shared with Mediaholder; SelectedVedio positions index into it.
     */
    ArrayList<Media> mediaArrayList = new ArrayList<>();
    RecyclerView recyclerView;
    Mediaholder mediaholder;
    Media media;
    ImageView back_arrow;

    private static final int REQUEST_PERMISSIONS = 100;
    private static final int REQUEST_PLAY = 105;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vediolistview);
        initcontrol();
    }

    private void initcontrol() {

        back_arrow = findViewById(R.id.back);
        recyclerView = findViewById(R.id.recyclervediotile);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(VediolistviewActivity.this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter is set while the list is empty; fn_video fills it later and notifies.
        mediaholder = new Mediaholder(VediolistviewActivity.this, mediaArrayList);
        recyclerView.setAdapter(mediaholder);
        fn_checkpermission();

        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VediolistviewActivity.this.finish();
            }
        });
    }

    private void fn_checkpermission() {
        // The request happens only when both permissions are missing; if either one is held,
        // videos load at once.
        if ((ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);
            }
        } else {
            fn_video();
        }


    }

    /**
     * Runs on the main thread from onCreate or the permission callback and prepares a MediaPlayer
     * for each scanned row to read its duration.
     */
    public void fn_video() {

        Uri uri;
        Cursor cursor;
        int column_index_data, thum;
        String absolutePathOfImage = null;
        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media._ID, MediaStore.Video.Thumbnails.DATA};


        // Sorting newest first by DATE_TAKEN means the 11-video cap keeps the most recent short
        // videos.
        cursor = getApplicationContext().getContentResolver().query(uri, projection, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");


        column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // MediaStore.Video.Thumbnails.DATA and the Images DATA constant both name the _data
        // column, so thum resolves to the same column as the file path.
        thum = cursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA);


        // Collect at most 11 videos of up to five minutes
        int countstac = 0;
        while (cursor.moveToNext()) {

            absolutePathOfImage = cursor.getString(column_index_data);

            // MediaPlayer.create returns null when the file can't be prepared, and such rows are
            // skipped.
            Uri uri1 = Uri.parse(absolutePathOfImage);
            MediaPlayer mp = MediaPlayer.create(VediolistviewActivity.this, uri1);
            if (mp == null) {
                continue;
            }
            int duration = mp.getDuration();
            // toMinutes truncates, so 359,999 ms (5:59) counts as 5 and is kept, while 360,000 ms
            // (6:00) is dropped.
            boolean min = TimeUnit.MILLISECONDS.toMinutes((long) duration) <= ((long) 5);
            if (min) {
                if (countstac < 11) {
                    Media media = new Media();

                    media.setPath(absolutePathOfImage);
                    media.setThumnail(cursor.getString(thum));
                    mp.release();
                    countstac += 1;
                    mediaArrayList.add(media);
                    mediaholder.notifyDataSetChanged();
                } else if (countstac == 11) {
                    mp.release();
                    break;
                }


            } else {
                mp.release();
            }

        }
        cursor.close();
    }

    /**
     * Delivered on the main thread. event.pos must be a valid index into mediaArrayList, or get
     * throws outside the try.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectedVedio event) {
        int pos = event.pos;

        Media media = mediaArrayList.get(pos);

        try {
            Intent intent = new Intent(getApplicationContext(), SelectedVedioview.class);
            intent.putExtra("path", media.getPath());
            intent.putExtra("thum", media.getThumnail());
            startActivityForResult(intent, REQUEST_PLAY);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits events to the time the
        // activity is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            // One granted entry is enough, so READ granted with WRITE denied still loads; an empty
            // result array, as when the request is cancelled, loads nothing.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    fn_video();
                    break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked; any OK result with data forwards path and thum to this
        // activity's caller and closes it.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String path = data.getStringExtra("path");
            String thumnail = data.getStringExtra("thum");
            Intent intent = new Intent();
            intent.putExtra("path", path);
            intent.putExtra("thum", thumnail);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
