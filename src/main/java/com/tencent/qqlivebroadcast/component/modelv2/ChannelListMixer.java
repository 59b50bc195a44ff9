package com.tencent.qqlivebroadcast.component.modelv2;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ChannelListItem;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Splits the server channel list into a visible list and a hidden list, using the layout saved in
 * the "channel_pref" preferences, and tracks which channels count as new. Every saved list is a
 * string of ids, each ending in ";", so ids a and b are stored as "a;b;".
 */
class ChannelListMixer implements ChannelListSource
{
  /**
   * Splitting drops the trailing empty piece after the last ";". An empty saved string splits into
   * one empty element, which the parsing loops skip.
   */
  static final Pattern SEMICOLON_PATTERN = Pattern.compile(";");
  /**
   * saveChannelLists sets this when it writes a list that differs from the stored one.
   * splitChannels overwrites it.
   */
  boolean changed;
  private ChannelListItem headItem;
  private ArrayList<ChannelListItem> visibleChannels = new ArrayList();
  private ArrayList<ChannelListItem> hiddenChannels = new ArrayList();
  private ArrayList<String> newChannelIds = new ArrayList();
  private HashMap<String, Object> shownNewChannels = new HashMap();

  public ChannelListMixer()
  {
    initPreferences();
  }

  /**
   * The body runs only until "saved_channels_pure" is stored. Both saved lists are cleared first,
   * so later parsing starts from empty strings.
   */
  private void initPreferences()
  {
    SharedPreferences localSharedPreferences = PreferenceUtil.getSharedPreferences("channel_pref", 0);
    SharedPreferences.Editor localEditor = localSharedPreferences.edit();
    if (!localSharedPreferences.getBoolean("saved_channels_pure", false))
    {
      localEditor.putString("visable_channel", "");
      localEditor.putString("invisable_channel", "");
      localEditor.putBoolean("saved_channels_pure", true);
      localEditor.apply();
    }
  }

  // Converts channel lists saved by title into lists saved by id
  private void restoreChannelsByTitle(ArrayList<ChannelListItem> paramArrayList)
  {
    // Once "is_saved_as_id" is set this returns at once, so the title-to-id conversion runs at
    // most once. The flag is written only after the lists have been re-saved by id.
    SharedPreferences localSharedPreferences = PreferenceUtil.getSharedPreferences("channel_pref", 0);
    if (localSharedPreferences.getBoolean("is_saved_as_id", false))
      return;
    String str = localSharedPreferences.getString("visable_channel", "");
    String[] arrayOfString = SEMICOLON_PATTERN.split(str);
    for (String str2 : arrayOfString)
    {
      for (ChannelListItem localChannelListItem1 : paramArrayList)
      {
        // Only the first item with a matching title is taken. Saved titles that match nothing are
        // dropped.
        if (str2.equals(localChannelListItem1.title))
        {
          this.visibleChannels.add(localChannelListItem1);
          break;
        }
      }
    }
    String str1 = localSharedPreferences.getString("invisable_channel", "");
    String[] arrayOfString2 = SEMICOLON_PATTERN.split(str1);
    for (String str3 : arrayOfString2)
    {
      for (ChannelListItem localChannelListItem2 : paramArrayList)
      {
        if (str3.equals(localChannelListItem2.title))
        {
          this.hiddenChannels.add(localChannelListItem2);
          break;
        }
      }
    }
    // Both keys are rewritten as ids here, so the id parsing in splitChannels can read them.
    saveChannelLists();
    SharedPreferences.Editor localEditor = localSharedPreferences.edit();
    localEditor.putBoolean("is_saved_as_id", true);
    localEditor.apply();
  }

  /**
   * Skips null items and items with an empty id. For ids [a, b] the result is "a;b;", and null or
   * empty input gives "".
   */
  private String joinChannelIds(ArrayList<ChannelListItem> paramArrayList)
  {
    if ((paramArrayList == null) || (paramArrayList.size() == 0))
      return "";
    StringBuilder localStringBuilder = new StringBuilder();
    if ((paramArrayList == null) || (paramArrayList.size() == 0))
      return localStringBuilder.toString();
    for (ChannelListItem localChannelListItem : paramArrayList)
    {
      if ((localChannelListItem == null) || (TextUtils.isEmpty(localChannelListItem.id)))
        continue;
      localStringBuilder.append(localChannelListItem.id).append(";");
    }
    return localStringBuilder.toString();
  }

  /**
   * Same format as joinChannelIds for plain id strings. Null and empty entries are dropped.
   */
  private String joinNewChannelIds(ArrayList<String> paramArrayList)
  {
    if ((paramArrayList == null) || (paramArrayList.size() == 0))
      return "";
    StringBuilder localStringBuilder = new StringBuilder();
    if (paramArrayList.size() == 0)
      return localStringBuilder.toString();
    for (String str : paramArrayList)
    {
      if ((str == null) || (TextUtils.isEmpty(str)))
        continue;
      localStringBuilder.append(str).append(";");
    }
    return localStringBuilder.toString();
  }

  /**
   * The key order follows HashMap iteration, so the order of the saved string is not stable
   * between saves.
   */
  private String joinMapKeys(HashMap<String, Object> paramHashMap)
  {
    if ((paramHashMap == null) || (paramHashMap.size() == 0))
      return "";
    StringBuilder localStringBuilder = new StringBuilder();
    if (paramHashMap.size() == 0)
      return localStringBuilder.toString();
    for (String str : paramHashMap.keySet())
    {
      localStringBuilder.append(str).append(";");
    }
    return localStringBuilder.toString();
  }

  /**
   * Writes a list only when its joined ids differ from the stored string, and sets changed in that
   * case.
   */
  void saveChannelLists()
  {
    SharedPreferences localSharedPreferences = PreferenceUtil.getSharedPreferences("channel_pref", 0);
    SharedPreferences.Editor localEditor = localSharedPreferences.edit();
    String str1 = joinChannelIds(this.visibleChannels);
    if (!localSharedPreferences.getString("visable_channel", "").equals(str1))
    {
      localEditor.putString("visable_channel", str1);
      this.changed = true;
    }
    String str2 = joinChannelIds(this.hiddenChannels);
    if (!localSharedPreferences.getString("invisable_channel", "").equals(str2))
    {
      localEditor.putString("invisable_channel", str2);
      this.changed = true;
    }
    localEditor.apply();
  }

  /**
   * Fills the second list (visible, isHead true) and the third (hidden, isHead false) in saved id
   * order from the server list. Channels in neither saved list are placed by distributeRemaining.
   * The server list is only read; a copy is consumed.
   */
  private void splitChannels(ArrayList<ChannelListItem> paramArrayList1, ArrayList<ChannelListItem> paramArrayList2, ArrayList<ChannelListItem> paramArrayList3)
  {
    restoreChannelsByTitle(paramArrayList1);
    SharedPreferences localSharedPreferences = PreferenceUtil.getSharedPreferences("channel_pref", 0);
    String str1 = localSharedPreferences.getString("visable_channel", "");
    String[] arrayOfString1 = SEMICOLON_PATTERN.split(str1);
    // Each matched item is removed from this copy, so an id saved twice, or saved in both lists,
    // is placed once. The visible list is read first, so visible wins.
    ArrayList localArrayList = new ArrayList(paramArrayList1);
    if (arrayOfString1.length != 0)
    {
      for (String str2 : arrayOfString1)
      {
        if (TextUtils.isEmpty(str2))
          continue;
        // The bound is fixed before the loop. It stays valid because the loop breaks right after
        // the single remove.
        int i = localArrayList.size();
        for (int j = 0; j < i; j++)
        {
          ChannelListItem localChannelListItem1 = (ChannelListItem)localArrayList.get(j);
          if ((localChannelListItem1 != null) && (str2.equals(localChannelListItem1.id)))
          {
            localChannelListItem1.isHead = true;
            paramArrayList2.add(localChannelListItem1);
            localArrayList.remove(j);
            break;
          }
        }
      }
    }
    if (localArrayList.size() > 0)
    {
      String str3 = localSharedPreferences.getString("invisable_channel", "");
      String[] arrayOfString2 = SEMICOLON_PATTERN.split(str3);
      if (arrayOfString2.length != 0)
      {
        for (String str4 : arrayOfString2)
        {
          if (TextUtils.isEmpty(str4))
            continue;
          int n = localArrayList.size();
          for (int i1 = 0; i1 < n; i1++)
          {
            ChannelListItem localChannelListItem2 = (ChannelListItem)localArrayList.get(i1);
            if ((localChannelListItem2 != null) && (str4.equals(localChannelListItem2.id)))
            {
              localChannelListItem2.isHead = false;
              paramArrayList3.add(localChannelListItem2);
              localArrayList.remove(i1);
              break;
            }
          }
        }
      }
    }
    // This depends only on whether any saved id matched. Any value set earlier by saveChannelLists
    // is replaced.
    this.changed = (paramArrayList2.size() > 0) || (paramArrayList3.size() > 0);
    // The new and shown id sets are read from preferences only while the in-memory copies are
    // empty. After that the in-memory state is kept.
    if (this.newChannelIds.size() == 0)
    {
      String str5 = localSharedPreferences.getString("new_channel", "");
      String[] arrayOfString3 = SEMICOLON_PATTERN.split(str5);
      if (arrayOfString3.length != 0)
      {
        for (String str8 : arrayOfString3)
        {
          if (!TextUtils.isEmpty(str8))
            this.newChannelIds.add(str8);
        }
      }
    }
    if (this.shownNewChannels.size() == 0)
    {
      String str6 = localSharedPreferences.getString("shown_new_channel", "");
      String[] arrayOfString4 = SEMICOLON_PATTERN.split(str6);
      if (arrayOfString4.length != 0)
      {
        for (String str7 : arrayOfString4)
        {
          if (!TextUtils.isEmpty(str7))
            this.shownNewChannels.put(str7, str7);
        }
      }
    }
    if (localArrayList.size() > 0)
    {
      // Remaining channels only count as new when a saved layout exists
      ArrayList localArrayList2 = null;
      // With no saved layout matched, this stays null and markNewChannels marks nothing. The copy
      // is taken because distributeRemaining empties the leftover list.
      if ((paramArrayList2.size() != 0) || (paramArrayList3.size() != 0))
        localArrayList2 = new ArrayList(localArrayList);
      distributeRemaining(paramArrayList1, paramArrayList2, paramArrayList3, localArrayList);
      markNewChannels(paramArrayList2, localArrayList2);
    }
  }

  // Records channels not seen before as new and keeps the most recently created one
  private void markNewChannels(ArrayList<ChannelListItem> paramArrayList1, ArrayList<ChannelListItem> paramArrayList2)
  {
    // A null or empty candidate list marks nothing and saves nothing.
    if (CommonUtils.isCollectionEmpty(paramArrayList2))
      return;
    ChannelListItem localChannelListItem1 = null;
    boolean bool = false;
    // Only visible positions 0 to 4 are checked. With an empty visible list this is -1 and the
    // inner loop never runs.
    int i = Math.min(4, paramArrayList1.size() - 1);
    for (ChannelListItem localChannelListItem2 : paramArrayList2)
    {
      // An id already recorded as new is skipped, so each id is added to newChannelIds once.
      if (this.newChannelIds.indexOf(localChannelListItem2.id) != -1)
        continue;
      // A candidate already sitting in the first five visible slots is recorded as shown rather
      // than new.
      for (int j = i; j >= 0; j--)
      {
        if (TextUtils.equals(paramArrayList1.get(j).id, localChannelListItem2.id))
        {
          this.shownNewChannels.put(localChannelListItem2.id, localChannelListItem2.id);
          bool = true;
        }
      }
      if (this.shownNewChannels.get(localChannelListItem2.id) != null)
        continue;
      this.newChannelIds.add(localChannelListItem2.id);
      bool = true;
      // Keeps the candidate with the largest createdTime. On a tie the earlier candidate stays.
      if ((localChannelListItem1 == null) || (localChannelListItem1.createdTime < localChannelListItem2.createdTime))
        localChannelListItem1 = localChannelListItem2;
    }
    if (localChannelListItem1 != null)
      this.headItem = localChannelListItem1;
    // Preferences are written only when a new or shown id was added.
    if (bool)
      saveNewChannelState();
  }

  // Inserts the channels not yet placed near their position in the server list
  private void distributeRemaining(ArrayList<ChannelListItem> paramArrayList1, ArrayList<ChannelListItem> paramArrayList2, ArrayList<ChannelListItem> paramArrayList3, ArrayList<ChannelListItem> paramArrayList4)
  {
    // The server list is walked in order, and each leftover item is inserted near its server
    // index.
    if (paramArrayList4.size() <= 0)
      return;
    int i = paramArrayList1.size();
    int j = 0;
    for (int k = 0; k < i; k++)
    {
      ChannelListItem localChannelListItem = paramArrayList1.get(k);
      if (localChannelListItem == null)
        continue;
      int m = paramArrayList4.indexOf(localChannelListItem);
      if (m < 0)
        continue;
      paramArrayList4.remove(m);
      int n = paramArrayList2.size();
      // isHead is used as the item arrived, since split never touched leftover items. Visible
      // items go to server index k, capped at the current visible size.
      if (localChannelListItem.isHead)
      {
        if (k < n)
          n = k;
        paramArrayList2.add(n, localChannelListItem);
      }
      else
      {
        // For hidden items the index is k minus the visible count plus the hidden items already
        // inserted here, capped at the hidden size. For example k=7, 3 visible and 1 inserted
        // gives 5.
        int i1 = k - n;
        if (i1 < 0)
          i1 = 0;
        int i2 = i1 + j;
        int i3 = paramArrayList3.size();
        if (i2 <= i3)
          i3 = i2;
        paramArrayList3.add(i3, localChannelListItem);
        j++;
      }
      // Stops as soon as every leftover item has been placed.
      if (paramArrayList4.size() == 0)
        return;
    }
  }

  /**
   * Null or empty input returns false and leaves state untouched. Otherwise each list is replaced
   * only if its size or any id (compared case-insensitively) differs. Returns true if either list
   * was replaced. Nothing is saved here.
   */
  @Override
  public boolean setChannelList(ArrayList<ChannelListItem> paramArrayList)
  {
    if ((paramArrayList == null) || (paramArrayList.size() == 0))
      return false;
    Logger.logDebug("ChannelListMixer", "setChannelItemFromServer, channel item size: " + paramArrayList.size());
    ArrayList<ChannelListItem> localArrayList1 = new ArrayList();
    ArrayList<ChannelListItem> localArrayList2 = new ArrayList();
    splitChannels(paramArrayList, localArrayList1, localArrayList2);
    boolean bool1 = false;
    if (this.visibleChannels.size() == localArrayList1.size())
    {
      for (int i = -1 + localArrayList1.size(); i >= 0; i--)
      {
        if (!this.visibleChannels.get(i).id.equalsIgnoreCase(localArrayList1.get(i).id))
        {
          bool1 = true;
          break;
        }
      }
    }
    else
    {
      bool1 = true;
    }
    if (bool1)
    {
      this.visibleChannels.clear();
      this.visibleChannels.addAll(localArrayList1);
    }
    ArrayList localArrayList3 = new ArrayList();
    localArrayList3.addAll(this.hiddenChannels);
    boolean bool2 = false;
    if (localArrayList3.size() == localArrayList2.size())
    {
      for (int j = -1 + localArrayList2.size(); j >= 0; j--)
      {
        ChannelListItem localChannelListItem = (ChannelListItem)localArrayList3.get(j);
        if (!localChannelListItem.id.equalsIgnoreCase(localArrayList2.get(j).id))
        {
          bool2 = true;
          break;
        }
      }
    }
    else
    {
      bool2 = true;
    }
    if (bool2)
    {
      this.hiddenChannels.clear();
      this.hiddenChannels.addAll(localArrayList2);
    }
    boolean bool3 = bool2 | bool1;
    return bool3;
  }

  private void saveNewChannelState()
  {
    SharedPreferences.Editor localEditor = PreferenceUtil.getSharedPreferences("channel_pref", 0).edit();
    String str1 = joinNewChannelIds(this.newChannelIds);
    localEditor.putString("new_channel", str1);
    String str2 = joinMapKeys(this.shownNewChannels);
    localEditor.putString("shown_new_channel", str2);
    localEditor.apply();
  }

  /**
   * Returns the internal list itself, not a copy.
   */
  @Override
  public ArrayList<ChannelListItem> getChannelList()
  {
    return this.visibleChannels;
  }

  @Override
  public ArrayList<ChannelListItem> getCachedChannels()
  {
    return this.hiddenChannels;
  }

}
