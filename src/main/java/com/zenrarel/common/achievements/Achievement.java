/*
 * Holds one player's state for one achievement: whether it is unlocked and how far it has
 * progressed. The fixed descriptive data (id, title, description, maximum, type, image URL) lives
 * in a private inner definition object, and the accessors simply forward to it. The completion
 * percentage is computed from the current value and the maximum, and only for progressive
 * achievements.
 */
package com.zenrarel.common.achievements;

public class Achievement
{

  private boolean isUnlocked;
  private long currentValue;
  /**
   * Created together with the achievement, so every definition setter and getter can be called
   * without a null check.
   */
  private AchievementDefinition definition = new AchievementDefinition();

  public boolean isUnlocked()
  {
    return isUnlocked;
  }

  public void setUnlocked(boolean isUnlocked)
  {
    this.isUnlocked = isUnlocked;
  }

  public long getCurrentValue()
  {
    return this.currentValue;
  }

  public void setCurrentValue(long currentValue)
  {
    this.currentValue = currentValue;
  }

  public String getId()
  {
    return this.definition.id;
  }

  public void setId(String id)
  {
    this.definition.id = id;
  }

  public String getDescription()
  {
    return this.definition.description;
  }

  public void setDescription(String description)
  {
    this.definition.description = description;
  }

  public long getMaxValue()
  {
    return definition.maxValue;
  }

  public void setMaxValue(long maxValue)
  {
    this.definition.maxValue = maxValue;
  }

  public AchievementType getType()
  {
    return this.definition.type;
  }

  public void setType(AchievementType type)
  {
    this.definition.type = type;
  }

  public String getTitle()
  {
    return this.definition.title;
  }

  public void setTitle(String title)
  {
    this.definition.title = title;
  }
  
  /**
   * Treats per as a fraction of the maximum and truncates the result: with maxValue 200 and per
   * 0.25, currentValue becomes 50.
   */
  public void setPercentageCompletion(float per)
  {
    currentValue = (int)(getMaxValue() * per);
  }
  
  /**
   * Returns 0 for non-progressive types and when maxValue is 0. Otherwise it truncates: current 30
   * of max 200 gives 15.
   */
  public int getPercentageCompletion()
  {
    int percentage = 0;
    if(getType() == AchievementType.PROGRESSIVE)
    {
      if(getMaxValue() != 0)
      {
        percentage = (int)(((new Float(getCurrentValue())/getMaxValue())*100));
      }
    }
    return percentage;
  }

  /**
   * A non-static inner class; the outer class reads and writes its private fields directly.
   */
  private class AchievementDefinition
  {
    private String id;
    private String description;
    private long maxValue;
    private AchievementType type;
    private String title;
    private String achievementUrl;
  }

  public String getAchievementURL()
  {
    return definition.achievementUrl;
  }

  public void setAchievementURL(String urlAchievement)
  {
    definition.achievementUrl = urlAchievement;
  }
}
