/*
 * Expandable list adapter that shows config themes as groups and their items as children. The tab
 * index, set by the activity, chooses which of an item's values each row shows, and the Log tab
 * shows nothing. Tapping a row opens a dialog to edit the value and the lock flag. Applying the
 * edit writes it to the item and sends the broadcast the activity listens for to refresh.
 */
package com.elveza.android.imessage.config.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elveza.android.imessage.R;
import com.elveza.android.imessage.chatui.utils.EmIMLocalBroadcastUtil;
import com.elveza.android.imessage.chatui.utils.EmIMViewUtil;
import com.elveza.android.imessage.chatui.utils.UnitUtil;

import java.util.LinkedList;

public class EmIMDebugAdapter extends BaseExpandableListAdapter {
  /**
   * Holds an EmIMDebugActivity INDEX_* value, and 0 shows current values.
   */
  private int selectTabPosition = 0;
  private LinkedList<EmIMConfigWrapper> datas;

  /**
   * Keeps the caller's list rather than a copy, so changes the activity makes to it appear after
   * the next notify.
   */
  EmIMDebugAdapter(LinkedList<EmIMConfigWrapper> datas) {
    this.datas = datas;
  }

  public void setSelectTabPosition(int position) {
    this.selectTabPosition = position;
  }

  @Override
  public int getGroupCount() {
    // The Log tab reports zero groups and zero children, and getGroup and getChild return null
    // there.
    return EmIMDebugActivity.INDEX_LOG == selectTabPosition ? 0 : datas.size();
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    return EmIMDebugActivity.INDEX_LOG == selectTabPosition ? 0 : datas.get(groupPosition)
        .getItems().size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    return EmIMDebugActivity.INDEX_LOG == selectTabPosition ? null : datas.get(groupPosition);
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    return EmIMDebugActivity.INDEX_LOG == selectTabPosition ? null : datas.get(groupPosition)
        .getItems().get(childPosition);
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    // Child ids are unique only within a group, which hasStableIds reflects by returning false.
    return childPosition;
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
      ViewGroup parent) {
    EmIMConfigWrapper group = datas.get(groupPosition);
    GroupViewHolder groupViewHolder;
    // Rows are recycled: a new view gets a holder stored in its tag, and a reused view returns
    // that holder.
    if (convertView == null) {
      convertView = View.inflate(parent.getContext(), R.layout.emim_item_debug_parent, null);
      groupViewHolder = new GroupViewHolder(convertView);
      convertView.setTag(groupViewHolder);
    } else {
      groupViewHolder = (GroupViewHolder) convertView.getTag();
    }
    groupViewHolder.bind(group);
    return convertView;
  }

  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
      View convertView, ViewGroup parent) {
    EmIMConfigWrapper.Item child = datas.get(groupPosition).getItems().get(childPosition);
    ChildViewHolder childViewHolder;
    if (convertView == null) {
      convertView = View.inflate(parent.getContext(), R.layout.emim_item_debug_child, null);
      childViewHolder = new ChildViewHolder(convertView);
      convertView.setTag(childViewHolder);
    } else {
      childViewHolder = (ChildViewHolder) convertView.getTag();
    }
    childViewHolder.bind(selectTabPosition, child);
    return convertView;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  private static class GroupViewHolder {
    private TextView titleView;

    GroupViewHolder(View itemView) {
      // The group layout's root is the TextView itself, so it is cast directly.
      this.titleView = (TextView) itemView;
    }

    void bind(EmIMConfigWrapper group) {
      // For example, rank "A" and title "Socket" give "[A] Socket".
      String title = String.format("[%s] %s", group.getRank(), group.getTitle());
      titleView.setText(title);
    }
  }

  private static class ChildViewHolder {
    private View itemView;
    private ImageView lockIcon;
    private TextView titleView;
    private TextView contentView;

    ChildViewHolder(View itemView) {
      this.itemView = itemView;
      this.lockIcon = itemView.findViewById(R.id.item_debug_lock);
      this.titleView = (TextView) itemView.findViewById(R.id.item_debug_title);
      this.contentView = (TextView) itemView.findViewById(R.id.item_debug_content);
    }

    void bind(int selectTabPosition, EmIMConfigWrapper.Item item) {
      // The listener is replaced on every bind because recycled views move between items. It
      // captures this item and the current tab index.
      this.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          View view = View.inflate(v.getContext(), R.layout.emim_dialog_debug, null);
          // Created before the buttons are wired so that both click handlers can dismiss it.
          final Dialog dialog = new AlertDialog.Builder(v.getContext()).setView(view).create();
          TextView title = view.findViewById(R.id.dialog_debug_title);
          final EditText content = view.findViewById(R.id.dialog_debug_content);
          content.setBackgroundDrawable(EmIMViewUtil.newShape(v.getContext(), R.color
                  .emim_skin_color_5, 1,
              EmIMViewUtil.getThemeResId(v.getContext(), R.attr.emim_skin_color_9),
              UnitUtil.dip2px(v.getContext(), 15.0F)));
          final CheckBox isLock = view.findViewById(R.id.dialog_debug_islock);
          title.setText(item.getTitle());
          // The editor starts with the value of the tab that was showing when the row was tapped.
          // The default branch only covers indexes outside INDEX_CURRENT..INDEX_TEST.
          switch (selectTabPosition) {
            case EmIMDebugActivity.INDEX_CURRENT:
              content.setText(item.getValue());
              break;
            case EmIMDebugActivity.INDEX_FILE:
              content.setText(item.getFileValue());
              break;
            case EmIMDebugActivity.INDEX_DEFAULT:
              content.setText(item.getDefaultValue());
              break;
            case EmIMDebugActivity.INDEX_TEST:
              content.setText(item.getTestValue());
              break;
            default:
              content.setText(R.string.emim_debug_not_find);
              break;
          }
          // The checkbox starts from the item's current lock state.
          isLock.setChecked(item.isLocked());
          view.findViewById(R.id.dialog_debug_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Whatever text is in the box is written through setValue with the chosen lock flag,
              // whichever tab the text came from.
              boolean isLocked = isLock.isChecked();
              item.setValue(content.getText().toString(), isLocked);
              // This action must equal the activity's BROADCAST_KEY, because that broadcast is
              // what refreshes the list.
              EmIMLocalBroadcastUtil.sendBroadcastWithoutContext(new Intent("KEY_BROARDCAST"));
              dialog.dismiss();
            }
          });
          view.findViewById(R.id.dialog_debug_cancel).setOnClickListener(new View.OnClickListener
              () {
            @Override
            public void onClick(View v) {
              dialog.dismiss();
            }
          });
          dialog.show();
        }
      });
      // INVISIBLE keeps the icon's space reserved, so rows with and without a lock are laid out
      // alike.
      this.lockIcon.setVisibility(item.isLocked() ? View.VISIBLE : View.INVISIBLE);
      titleView.setText(item.getTitle());
      // Same tab-to-value mapping as the dialog, so the row and its editor show the same source.
      switch (selectTabPosition) {
        case EmIMDebugActivity.INDEX_CURRENT:
          contentView.setText(item.getValue());
          break;
        case EmIMDebugActivity.INDEX_FILE:
          contentView.setText(item.getFileValue());
          break;
        case EmIMDebugActivity.INDEX_DEFAULT:
          contentView.setText(item.getDefaultValue());
          break;
        case EmIMDebugActivity.INDEX_TEST:
          contentView.setText(item.getTestValue());
          break;
        default:
          contentView.setText(R.string.emim_debug_not_find);
          break;
      }
    }
  }
}
