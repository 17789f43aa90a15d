/*
 * Feeds achievement rows to a ListView from the list it was given. getView reuses a recycled row
 * when one is passed in, or inflates a new one, and reaches the title, description and image views
 * through a ViewCache stored in the row's tag. It shows a lock or unlock badge and has ImageLoader
 * fetch the image URL for unlocked achievements. It hides the sharing panel unless the row matches
 * AchievementActivity.rowClicked and sizes text from the screen height. Progressive achievements
 * also get a disabled progress bar with a percentage label placed above the current progress
 * point.
 */
package com.zenrarel.common.achievements;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenrarel.common.ZenrarelLogger;
import com.zenrarel.common.R;

import java.util.ArrayList;

public class AchievementAdapter extends ArrayAdapter<Achievement>
{

  private Context context;
  private ArrayList<Achievement> achievements;
  /**
   * The screen size is read once in the constructor; every text size below is derived from
   * screenHeight.
   */
  int screenHeight;
  int screenWidth;
  private ImageLoader imageLoader;

  public AchievementAdapter(Context context, int textViewResourceId, ArrayList<Achievement> objects) {
    super(context, textViewResourceId, objects);
    this.context = context;
    this.achievements = objects;
    Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    screenHeight = display.getHeight();
    screenWidth = display.getWidth();
    imageLoader=new ImageLoader(context);
  }

  /**
   * Reads from the list reference kept here, the same list AchievementManager hands out.
   */
  public Achievement getItem(int position)
  {
    return this.achievements.get(position);
  }

  /**
   * Reports 0 rows when the list is null instead of failing.
   */
  public int getCount()
  {
    int nSize = 0;
    try
    {
      if( achievements != null )
      {
        ZenrarelLogger.d("Achivements", "objects = "+achievements.size());
        nSize     = achievements.size();
      }
      else
      {
        ZenrarelLogger.d("Achievements", "objects is null");
      }
    }
    catch(Exception e)
    {
      ZenrarelLogger.d("Achievements", "objects is null");
    }
    return nSize;
  }

  public View getView(final int position, View v, ViewGroup parent)
  {
    RelativeLayout row;
    final ViewCache viewCache;
    // A null view means there is nothing to recycle, so a new row is inflated and its ViewCache
    // attached. A recycled row already carries its cache in the tag.
    if (v == null)
    {
      LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      row = (RelativeLayout) li.inflate(R.layout.achievementrow, null);
      viewCache = new ViewCache(row);
      row.setTag(viewCache);
    }
    else
    {
      row = (RelativeLayout) v;
      viewCache = (ViewCache)row.getTag();
    }

    try
    {
      ImageView image = viewCache.getImageView();
      TextView title = viewCache.getTitle();
      TextView description = viewCache.getDesc();
      // The progress bar and the label are looked up on each call; ViewCache keeps no reference to
      // them.
      SeekBar progress = (SeekBar) row.findViewById(R.id.progress);
      TextView thumb = (TextView)row.findViewById(R.id.progress_bar_thumb);
      
      Achievement achievement = achievements.get(position);
      if (achievement != null)
      {
        if (!achievement.isUnlocked())
        {
          image.setImageResource(R.drawable.lock_badge_bg);
        }
        else
        {
          // The unlock badge is set first, so a recycled row shows it in place of the image from
          // the earlier position.
          image.setImageResource(R.drawable.unlock_badge_bg);
          ZenrarelLogger.e("AchievementManager", "Going to load URL:"+achievement.getAchievementURL());
          image.setTag(achievement.getAchievementURL());
          imageLoader.DisplayImage(achievement.getAchievementURL(),(Activity) context, viewCache.image);
        }

        // A recycled row may still show a panel opened for a different position, so it is hidden
        // unless this is the open row.
        if (AchievementActivity.rowClicked != position)
        {
          RelativeLayout sharingLayout = (RelativeLayout) row.findViewById(R.id.sharing_layout);
          sharingLayout.setVisibility(View.INVISIBLE);
        }
        
        // Setting up title and description.
        title.setText(achievement.getTitle());
        description.setText(achievement.getDescription());
        // Sizes are pixel fractions of the screen height: at 800 px the description gets 14 px,
        // the title 19 px and the percentage label 13 px.
        description.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHeight / 55);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHeight / 42);

        if (achievement.getType() == AchievementType.PROGRESSIVE)
        {
          progress.setVisibility(View.VISIBLE);
          thumb.setVisibility(View.VISIBLE);
          // With a maximum of 100, the whole-number percentage from getPercentageCompletion maps
          // straight onto the bar.
          progress.setMax(100);
          progress.setProgress(achievement.getPercentageCompletion());
          progress.setEnabled(false);
          
        // Place the percentage label above the current progress position
        int xPos=(int) (((progress.getRight()-progress.getLeft())*(new Float(achievement.getCurrentValue())/achievement.getMaxValue())));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.progress);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.image);
        if(xPos!=0)
        {
          // Above 95 percent the label is pinned at 95 percent of the width, 285 for a 300-pixel
          // bar, so it does not run past the bar's end.
          if(achievement.getPercentageCompletion()>95)
          {
            xPos=(int) ((progress.getRight()-progress.getLeft())*0.95);
          }
          ZenrarelLogger.e("AchievementManager", "xPos:"+xPos);
          // The -7 dp top margin lifts the label above the top edge of the bar.
          params.setMargins(xPos,convertDensityPixel(-7), 0, 0);
        }
        else
        {
          params.setMargins(0,convertDensityPixel(-7), 0, 0);
        }
        thumb.setLayoutParams(params);
        thumb.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHeight / 60);
        // Values below 100 get a leading space; 100 is written without one.
        if(achievement.getPercentageCompletion()!=100)
        {
         thumb.setText(" "+achievement.getPercentageCompletion()+"%");
        }
        else
        {
          thumb.setText(achievement.getPercentageCompletion()+"%");
        }
        thumb.invalidate();
        }
        else
        {
          progress.setVisibility(View.GONE);
          thumb.setVisibility(View.GONE);
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return row;
  }

  /**
   * Finds each child view on first request and keeps it, so later binds of the same row skip
   * findViewById.
   */
  public class ViewCache
  {
    private TextView textViewTitle;
    private TextView textViewDesc;
    private ImageView image;

    private View baseView;

    public ViewCache(View baseView)
    {
      this.baseView = baseView;
    }

    public TextView getTitle()
    {
      if (textViewTitle == null)
      {
        textViewTitle = (TextView) baseView.findViewById(R.id.title);
      }
      return textViewTitle;
    }

    public TextView getDesc()
    {
      if (textViewDesc == null)
      {
        textViewDesc = (TextView) baseView.findViewById(R.id.description);
      }
      return textViewDesc;
    }

    public ImageView getImageView()
    {
      if (image == null)
      {
        image = (ImageView) baseView.findViewById(R.id.image);
      }
      return image;
    }
  }
  /**
   * Multiplies by the display density and truncates: -7 dp at density 2.0 gives -14 px, and at
   * density 1.5 it gives -10 px.
   */
  public int convertDensityPixel(int dip) {
    return (int)((dip*context.getResources().getDisplayMetrics().density));    
    }
}
