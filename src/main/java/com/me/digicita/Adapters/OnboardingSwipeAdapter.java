/*
 * Supplies the five onboarding pages to a ViewPager. instantiateItem inflates one page per
 * position, fills it from the image, title and descrip arrays at that index and adds it to the
 * container, and destroyItem removes it again. getCount follows image.length, so the three arrays
 * must stay the same length. Skip and Proceed both start LoginActivity from ctx.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.Startup.LoginActivity;

public class OnboardingSwipeAdapter extends PagerAdapter {

    private Context ctx;
    private LayoutInflater layoutInflater;
    /**
     * Page drawables in display order; index i here pairs with title[i] and descrip[i].
     */
    int[] image={R.drawable.onboarding_one,R.drawable.onboarding_two,R.drawable.onboarding_three,R.drawable.onboarding_four,R.drawable.onboarding_fifth};

    private String[] title={"What Is A Thinkly?","Inspired? Share A Thinkly!","Meet Inspiring People!","Make An IMPACT!","Feel Safe"};
    private String[] descrip={"A brief note that you can share with followers which gives your prespective of the world.","Share with other what inspires or motivates you.Your thinkly can change hearts & mind.","Move From sharing prespectives to dialogues with people everywhere.","A humble thinkly can became an agent to large change.So don't hold back!","On thinkly,our privlic comment setting gives you complete control.Goodbye trolling!"};
    TextView tv;
    public OnboardingSwipeAdapter(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public int getCount() {
        return image.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison finds
        // the page.
        return view==(LinearLayout)object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflates without attaching, so the page is added once, explicitly, further down.
        layoutInflater=(LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v=layoutInflater.inflate(R.layout.activity_onboarding_swipe_layout,container,false);

        ImageView img_slide=(ImageView)v.findViewById(R.id.imv_onboarding_image);
        TextView tv_title=(TextView)v.findViewById(R.id.tv_onboarding_title);
        TextView tv_description=(TextView)v.findViewById(R.id.tv_onboarding_discription);
        TextView tv_skip=(TextView)v.findViewById(R.id.tv_onboarding_skip);
        Button btn_proceed=(Button)v.findViewById(R.id.btn_onboarding_proceed);
        img_slide.setImageResource(image[position]);
        tv_title.setText(title[position]);
        tv_description.setText(descrip[position]);
        tv_skip.setText("Skip");
        // All three typefaces are read from assets again each time a page is created.
        Typeface lora_bold= Typeface.createFromAsset(ctx.getAssets(),"fonts/Lora-Bold.ttf");
        Typeface roboto_regular=Typeface.createFromAsset(ctx.getAssets(),"fonts/Roboto-Regular.ttf");
        Typeface lora_regular=Typeface.createFromAsset(ctx.getAssets(),"fonts/Lora-Regular.ttf");
        tv_title.setTypeface(lora_bold);
        tv_description.setTypeface(roboto_regular);
        tv_skip.setTypeface(lora_regular);
        btn_proceed.setTypeface(roboto_regular);
        // Index 4 is the last of the five pages: it shows Proceed and blanks the Skip text, while
        // earlier pages hide Proceed.
        if(position==4)
        {
            btn_proceed.setVisibility(View.VISIBLE);
            tv_skip.setText("");
        }
        else
        {
            btn_proceed.setVisibility(View.GONE);
        }
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, LoginActivity.class);
                ctx.startActivity(intent);

            }
        });
        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, LoginActivity.class);
                ctx.startActivity(intent);
            }
        });
        // PagerAdapter expects the page to be added to the container here; destroyItem undoes
        // this.
        container.addView(v);

        return v;

    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }
}
