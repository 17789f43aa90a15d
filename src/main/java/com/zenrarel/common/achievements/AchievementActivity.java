/*
 * Shows the achievement list held by the AchievementManager singleton through an
 * AchievementAdapter. Tapping a row slides in that row's sharing panel and records the row in the
 * static rowClicked. The adapter reads that same field, so a recycled row keeps its panel hidden
 * unless it is the open one. Any scroll callback fades out visible panels and resets rowClicked to
 * -1. For unlocked achievements the share buttons open ShareOnFacebook or post a Heyzap check-in,
 * and a non-zero AchievementManager.buildForX turns the Heyzap and sharing parts off.
 */
package com.zenrarel.common.achievements;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenrarel.common.ZenrarelLogger;
import com.zenrarel.common.ZenrarelUtil;
import com.zenrarel.common.R;
import com.heyzap.sdk.HeyzapLib;

public class AchievementActivity extends Activity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener
{
  private AchievementAdapter achievementAdapter;
  private ListView listView;
  /**
   * Position of the row whose sharing panel is open, or -1 for none; AchievementAdapter.getView
   * reads it.
   */
  public static int rowClicked = -1;
  private boolean customHeyzapCheck = true;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.achievementlist);
    listView = (ListView) findViewById(R.id.list);
    // The adapter gets the manager's own list, so positions here match
    // AchievementManager.getAchievement(pos).
    achievementAdapter = new AchievementAdapter(this, R.id.title, AchievementManager.getInstance().getAchievements());
    listView.setAdapter(achievementAdapter);
    listView.setOnItemClickListener(this);
    listView.setOnScrollListener(this);
    // Heyzap is loaded only for the default build value 0.
    if (AchievementManager.buildForX == 0)
      HeyzapLib.load(this, false);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Refreshes the rows on return so that changes to the shared list, such as new unlocks, are
    // drawn.
    achievementAdapter.notifyDataSetChanged();
    listView.invalidateViews();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    achievementAdapter.notifyDataSetChanged();
    listView.invalidateViews();
  }

  public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
  {
    ZenrarelLogger.e("AchievementManager", "Item clicked:" + position);
    // Tapping the row that is already open does nothing, so its panel is neither animated again
    // nor rebound.
    if (rowClicked != position)
    {
      rowClicked = position;
      RelativeLayout row = (RelativeLayout) view;
      RelativeLayout sharingLayout = (RelativeLayout) row.findViewById(R.id.sharing_layout);
      ImageView fb = (ImageView) sharingLayout.findViewById(R.id.fb);
      ImageView hz = (ImageView) sharingLayout.findViewById(R.id.heyzap);
      sharingLayout.setVisibility(View.VISIBLE);
      // Builds other than the default one hide the sharing buttons
      if (AchievementManager.buildForX != 0)
      {
        sharingLayout.setBackgroundDrawable(null);
        sharingLayout.setBackgroundColor(Color.TRANSPARENT);
        hz.setVisibility(View.INVISIBLE);
        fb.setVisibility(View.INVISIBLE);
      }
      // Slides the panel from 100 pixels above its place down into position over 500 ms.
      TranslateAnimation anim = new TranslateAnimation(0, 0, -100f, 0);
      anim.setDuration(500);
      sharingLayout.startAnimation(anim);
      final int pos = position;
      // Share listeners are bound only for unlocked achievements; a locked row shows the panel
      // without binding new listeners.
      if (achievementAdapter.getItem(pos).isUnlocked())
      {
        ZenrarelLogger.e("AchievementManager", "The current achievement is unlocked.!");
        fb.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View v)
          {
            onFbClicked(pos);
          }
        });

        hz.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View v)
          {
            // Checks the build again at click time, so the Heyzap button does nothing in
            // non-default builds even if it is visible.
            if (AchievementManager.buildForX == 0)
              onHeyzapClicked(pos);
          }
        });
      }
      else
      {
        ZenrarelLogger.e("AchievementManager", "The current achievement is NOT unlocked.!");
      }
    }
  }

  /**
   * Android also calls this on layout passes, not only during user scrolls. The loop runs
   * visibleItemCount + 1 times; the extra index reaches past the last child, and the null check
   * below skips it.
   */
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    Log.d("Slots", "onScroll() called");
    for (int i = firstVisibleItem; i <= firstVisibleItem + visibleItemCount; i++)
    {
      // Child views are indexed relative to the first visible row
      RelativeLayout row = (RelativeLayout) view.getChildAt(i - firstVisibleItem);
      if (row != null)
      {
        RelativeLayout sharingLayout = (RelativeLayout) row.findViewById(R.id.sharing_layout);
        if (sharingLayout != null)
        {
          if (sharingLayout.getVisibility() == View.VISIBLE)
          {
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(500);
            sharingLayout.startAnimation(anim);
            sharingLayout.setVisibility(View.INVISIBLE);
            // Resetting the shared position lets a later tap on any row, including the one just
            // closed, open its panel again.
            rowClicked = -1;
          }
        }
      }
    }
  }

  public void onScrollStateChanged(AbsListView view, int scrollState)
  {

  }

  private void onFbClicked(final int pos)
  {
    ZenrarelLogger.e("AchievementManager", "Fb clicked.");
    // ShareOnFacebook receives the achievement's image URL and title as the "url" and "title"
    // extras.
    Intent fbIntent = new Intent(AchievementActivity.this, ShareOnFacebook.class);
    Achievement achToBeShared = AchievementManager.getInstance().getAchievement(pos);
    if (achToBeShared != null)
    {
      fbIntent.putExtra("url", achToBeShared.getAchievementURL());
      fbIntent.putExtra("title", achToBeShared.getTitle());
      startActivity(fbIntent);
    }
  }

  private void onHeyzapClicked(final int pos)
  {
    ZenrarelLogger.e("AchievementManager", "Heyzap clicked.");
    // Null means the manager had no achievement at this position, and nothing is posted.
    Achievement achievementToBeShared = AchievementManager.getInstance().getAchievement(pos);
    if (achievementToBeShared != null)
    {
      String messageToPost = "I earned " + achievementToBeShared.getTitle() + " playing " + AchievementManager.appName;
      ZenrarelUtil.handleHeyZapCheckIn(this, messageToPost);
    }
  }
}
