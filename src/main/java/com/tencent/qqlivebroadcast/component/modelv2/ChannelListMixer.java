/*
 * Merges a channel list from the server with the user's saved layout, which is kept in the
 * "channel_pref" SharedPreferences, into a visible list and a hidden list. setChannelList calls
 * splitChannels. That step first moves an old title-based saved layout over to ids, once. It then
 * takes channels whose ids are saved as visible or hidden out of a working copy and inserts the
 * leftovers by their position in the server list. Leftovers are recorded as new, and that state is
 * persisted. setChannelList then replaces the stored lists only where the ids differ.
 */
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

class ChannelListMixer implements ChannelListSource
{
  /**
   * Separator for every saved list. Pattern.split drops trailing empty strings, so "7;9;" gives
   * ["7","9"], while an empty string gives one empty element, which the id loops skip with
   * isEmpty.
   */
  static final Pattern SEMICOLON_PATTERN = Pattern.compile(";");
  /**
   * Set by saveChannelLists when a stored string differs. splitChannels resets it to whether any
   * saved id matched a server channel.
   */
  boolean changed;
  /**
   * The channel with the newest createdTime among those recorded as new by the last
   * markNewChannels call that found one.
   */
  private ChannelListItem headItem;
  private ArrayList<ChannelListItem> visibleChannels = new ArrayList();
  private ArrayList<ChannelListItem> hiddenChannels = new ArrayList();
  /**
   * Ids recorded as new channels, in the order they were found. It is loaded from new_channel only
   * while empty, so changes made in memory are kept after the first load.
   */
  private ArrayList<String> newChannelIds = new ArrayList();
  /**
   * Used as a set of ids already shown in the top visible slots; each key maps to itself.
   */
  private HashMap<String, Object> shownNewChannels = new HashMap();

  public ChannelListMixer()
  {
    initPreferences();
  }

  /**
   * Clears both saved lists the first time the saved_channels_pure flag is absent. Setting the
   * flag stops later constructions from wiping the saved layout again.
   */
  private void initPreferences()
  {
    SharedPreferences prefs = PreferenceUtil.getSharedPreferences("channel_pref", 0);
    SharedPreferences.Editor editor = prefs.edit();
    if (!prefs.getBoolean("saved_channels_pure", false))
    {
      editor.putString("visable_channel", "");
      editor.putString("invisable_channel", "");
      editor.putBoolean("saved_channels_pure", true);
      editor.apply();
    }
  }

  // Converts channel lists saved by title into lists saved by id
  private void restoreChannelsByTitle(ArrayList<ChannelListItem> serverChannels)
  {
    SharedPreferences prefs = PreferenceUtil.getSharedPreferences("channel_pref", 0);
    // Once is_saved_as_id is set, the title lookup below never runs again.
    if (prefs.getBoolean("is_saved_as_id", false))
      return;
    String savedVisible = prefs.getString("visable_channel", "");
    String[] visibleTitles = SEMICOLON_PATTERN.split(savedVisible);
    // Each saved title takes the first server channel with an equal title. For example, saved
    // "News;Sports" with News id 7 and Sports id 9 gives visibleChannels [News, Sports], which is
    // then saved as "7;9;".
    for (String title : visibleTitles)
    {
      for (ChannelListItem item : serverChannels)
      {
        if (title.equals(item.title))
        {
          this.visibleChannels.add(item);
          break;
        }
      }
    }
    String savedHidden = prefs.getString("invisable_channel", "");
    String[] hiddenTitles = SEMICOLON_PATTERN.split(savedHidden);
    for (String title : hiddenTitles)
    {
      for (ChannelListItem item : serverChannels)
      {
        if (title.equals(item.title))
        {
          this.hiddenChannels.add(item);
          break;
        }
      }
    }
    // Both strings are rewritten as ids before the flag is set, so splitChannels can read ids
    // straight after.
    saveChannelLists();
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("is_saved_as_id", true);
    editor.apply();
  }

  /**
   * Appends each id followed by ';', skipping null items and empty ids. Null or empty input gives
   * "".
   */
  private String joinChannelIds(ArrayList<ChannelListItem> channels)
  {
    if ((channels == null) || (channels.size() == 0))
      return "";
    StringBuilder builder = new StringBuilder();
    if ((channels == null) || (channels.size() == 0))
      return builder.toString();
    for (ChannelListItem item : channels)
    {
      if ((item == null) || (TextUtils.isEmpty(item.id)))
        continue;
      builder.append(item.id).append(";");
    }
    return builder.toString();
  }

  private String joinNewChannelIds(ArrayList<String> ids)
  {
    if ((ids == null) || (ids.size() == 0))
      return "";
    StringBuilder builder = new StringBuilder();
    if (ids.size() == 0)
      return builder.toString();
    for (String id : ids)
    {
      if ((id == null) || (TextUtils.isEmpty(id)))
        continue;
      builder.append(id).append(";");
    }
    return builder.toString();
  }

  private String joinMapKeys(HashMap<String, Object> map)
  {
    if ((map == null) || (map.size() == 0))
      return "";
    StringBuilder builder = new StringBuilder();
    if (map.size() == 0)
      return builder.toString();
    // Keys come out in HashMap iteration order, not insertion order.
    for (String key : map.keySet())
    {
      builder.append(key).append(";");
    }
    return builder.toString();
  }

  /**
   * Writes only the lists whose joined id string differs from the stored one, and marks changed.
   * An unchanged layout leaves changed as it was.
   */
  void saveChannelLists()
  {
    SharedPreferences prefs = PreferenceUtil.getSharedPreferences("channel_pref", 0);
    SharedPreferences.Editor editor = prefs.edit();
    String visibleIds = joinChannelIds(this.visibleChannels);
    if (!prefs.getString("visable_channel", "").equals(visibleIds))
    {
      editor.putString("visable_channel", visibleIds);
      this.changed = true;
    }
    String hiddenIds = joinChannelIds(this.hiddenChannels);
    if (!prefs.getString("invisable_channel", "").equals(hiddenIds))
    {
      editor.putString("invisable_channel", hiddenIds);
      this.changed = true;
    }
    editor.apply();
  }

  private void splitChannels(ArrayList<ChannelListItem> serverChannels, ArrayList<ChannelListItem> visible, ArrayList<ChannelListItem> hidden)
  {
    restoreChannelsByTitle(serverChannels);
    SharedPreferences prefs = PreferenceUtil.getSharedPreferences("channel_pref", 0);
    String savedVisible = prefs.getString("visable_channel", "");
    String[] visibleIds = SEMICOLON_PATTERN.split(savedVisible);
    // Working copy of the server list. Each matched channel is removed from it, so a channel lands
    // in at most one list, and the visible pass runs first.
    ArrayList remaining = new ArrayList(serverChannels);
    if (visibleIds.length != 0)
    {
      // Visible order follows the saved id order, not the server order. For example, saved "9;7;"
      // with server [7,8,9] gives visible [9,7] and leaves [8].
      for (String id : visibleIds)
      {
        if (TextUtils.isEmpty(id))
          continue;
        int i = remaining.size();
        for (int j = 0; j < i; j++)
        {
          ChannelListItem item = (ChannelListItem)remaining.get(j);
          if ((item != null) && (id.equals(item.id)))
          {
            // distributeRemaining reads this same flag on leftover channels to choose their list.
            item.isHead = true;
            visible.add(item);
            remaining.remove(j);
            break;
          }
        }
      }
    }
    if (remaining.size() > 0)
    {
      String savedHidden = prefs.getString("invisable_channel", "");
      String[] hiddenIds = SEMICOLON_PATTERN.split(savedHidden);
      if (hiddenIds.length != 0)
      {
        for (String id : hiddenIds)
        {
          if (TextUtils.isEmpty(id))
            continue;
          int n = remaining.size();
          for (int j = 0; j < n; j++)
          {
            ChannelListItem item = (ChannelListItem)remaining.get(j);
            if ((item != null) && (id.equals(item.id)))
            {
              item.isHead = false;
              hidden.add(item);
              remaining.remove(j);
              break;
            }
          }
        }
      }
    }
    this.changed = (visible.size() > 0) || (hidden.size() > 0);
    // Loaded from preferences only while empty, so additions made in memory are kept across calls.
    if (this.newChannelIds.size() == 0)
    {
      String savedNew = prefs.getString("new_channel", "");
      String[] newIds = SEMICOLON_PATTERN.split(savedNew);
      if (newIds.length != 0)
      {
        for (String id : newIds)
        {
          if (!TextUtils.isEmpty(id))
            this.newChannelIds.add(id);
        }
      }
    }
    if (this.shownNewChannels.size() == 0)
    {
      String savedShown = prefs.getString("shown_new_channel", "");
      String[] shownIds = SEMICOLON_PATTERN.split(savedShown);
      if (shownIds.length != 0)
      {
        for (String id : shownIds)
        {
          if (!TextUtils.isEmpty(id))
            this.shownNewChannels.put(id, id);
        }
      }
    }
    if (remaining.size() > 0)
    {
      // Remaining channels only count as new when a saved layout exists
      ArrayList candidates = null;
      // When nothing matched, as on a first run with no saved layout, candidates stays null and
      // markNewChannels returns at once, so no leftover is marked new.
      if ((visible.size() != 0) || (hidden.size() != 0))
        candidates = new ArrayList(remaining);
      // distributeRemaining removes entries from remaining, which is why the candidates copy is
      // taken first.
      distributeRemaining(serverChannels, visible, hidden, remaining);
      markNewChannels(visible, candidates);
    }
  }

  // Records channels not seen before as new and keeps the most recently created one
  private void markNewChannels(ArrayList<ChannelListItem> visible, ArrayList<ChannelListItem> candidates)
  {
    if (CommonUtils.isCollectionEmpty(candidates))
      return;
    ChannelListItem newest = null;
    boolean modified = false;
    // Only visible positions 0 to 4 count as shown. With an empty visible list, last is -1 and the
    // inner loop is skipped.
    int last = Math.min(4, visible.size() - 1);
    for (ChannelListItem candidate : candidates)
    {
      // Ids already recorded as new are skipped, so none is added twice.
      if (this.newChannelIds.indexOf(candidate.id) != -1)
        continue;
      for (int j = last; j >= 0; j--)
      {
        if (TextUtils.equals(visible.get(j).id, candidate.id))
        {
          this.shownNewChannels.put(candidate.id, candidate.id);
          modified = true;
        }
      }
      // A channel shown in the top slots, in this call or an earlier one, is never recorded as
      // new.
      if (this.shownNewChannels.get(candidate.id) != null)
        continue;
      this.newChannelIds.add(candidate.id);
      modified = true;
      // Only a strictly greater createdTime replaces the current newest, so on a tie the earlier
      // candidate stays.
      if ((newest == null) || (newest.createdTime < candidate.createdTime))
        newest = candidate;
    }
    if (newest != null)
      this.headItem = newest;
    if (modified)
      saveNewChannelState();
  }

  // Inserts the channels not yet placed near their position in the server list
  private void distributeRemaining(ArrayList<ChannelListItem> serverChannels, ArrayList<ChannelListItem> visible, ArrayList<ChannelListItem> hidden, ArrayList<ChannelListItem> remaining)
  {
    if (remaining.size() <= 0)
      return;
    int i = serverChannels.size();
    int insertedHidden = 0;
    // Walks the server list in order, so each leftover is placed by its server index k.
    for (int k = 0; k < i; k++)
    {
      ChannelListItem item = serverChannels.get(k);
      if (item == null)
        continue;
      int index = remaining.indexOf(item);
      if (index < 0)
        continue;
      remaining.remove(index);
      int n = visible.size();
      if (item.isHead)
      {
        // A visible leftover goes at min(k, visible size). For example, visible [9,7] with
        // leftover 8 at k=1 gives [9,8,7].
        if (k < n)
          n = k;
        visible.add(n, item);
      }
      else
      {
        // A hidden leftover goes at min(max(k - visible size, 0) + hidden leftovers inserted so
        // far, hidden size). For example, 8 at k=1 with two visible channels gives max(-1,0)+0=0,
        // so hidden becomes [8].
        int offset = k - n;
        if (offset < 0)
          offset = 0;
        int wanted = offset + insertedHidden;
        int position = hidden.size();
        if (wanted <= position)
          position = wanted;
        hidden.add(position, item);
        insertedHidden++;
      }
      if (remaining.size() == 0)
        return;
    }
  }

  @Override
  public boolean setChannelList(ArrayList<ChannelListItem> serverChannels)
  {
    // Null or empty input changes nothing and returns false.
    if ((serverChannels == null) || (serverChannels.size() == 0))
      return false;
    Logger.logDebug("ChannelListMixer", "setChannelItemFromServer, channel item size: " + serverChannels.size());
    ArrayList<ChannelListItem> visible = new ArrayList();
    ArrayList<ChannelListItem> hidden = new ArrayList();
    splitChannels(serverChannels, visible, hidden);
    boolean visibleChanged = false;
    if (this.visibleChannels.size() == visible.size())
    {
      // Compares ids ignoring case, from the end. Any difference in size counts as a change.
      for (int i = -1 + visible.size(); i >= 0; i--)
      {
        if (!this.visibleChannels.get(i).id.equalsIgnoreCase(visible.get(i).id))
        {
          visibleChanged = true;
          break;
        }
      }
    }
    else
    {
      visibleChanged = true;
    }
    if (visibleChanged)
    {
      // The contents are replaced in place, so a list already returned by getChannelList shows the
      // new order.
      this.visibleChannels.clear();
      this.visibleChannels.addAll(visible);
    }
    ArrayList oldHidden = new ArrayList();
    oldHidden.addAll(this.hiddenChannels);
    boolean hiddenChanged = false;
    if (oldHidden.size() == hidden.size())
    {
      for (int j = -1 + hidden.size(); j >= 0; j--)
      {
        ChannelListItem item = (ChannelListItem)oldHidden.get(j);
        if (!item.id.equalsIgnoreCase(hidden.get(j).id))
        {
          hiddenChanged = true;
          break;
        }
      }
    }
    else
    {
      hiddenChanged = true;
    }
    if (hiddenChanged)
    {
      this.hiddenChannels.clear();
      this.hiddenChannels.addAll(hidden);
    }
    return hiddenChanged | visibleChanged;
  }

  private void saveNewChannelState()
  {
    // Writes both new-channel sets in full each time, without comparing them to the stored values
    // first.
    SharedPreferences.Editor editor = PreferenceUtil.getSharedPreferences("channel_pref", 0).edit();
    String newIds = joinNewChannelIds(this.newChannelIds);
    editor.putString("new_channel", newIds);
    String shownIds = joinMapKeys(this.shownNewChannels);
    editor.putString("shown_new_channel", shownIds);
    editor.apply();
  }

  @Override
  public ArrayList<ChannelListItem> getChannelList()
  {
    // Returns the live internal list, not a copy, so a caller's edits change the mixer's state.
    return this.visibleChannels;
  }

  @Override
  public ArrayList<ChannelListItem> getCachedChannels()
  {
    return this.hiddenChannels;
  }

}
