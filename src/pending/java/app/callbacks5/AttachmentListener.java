/*
 * Click callback passing the View, an Attachment and a BaseMessage together.
 */
package app.callbacks5;

import android.view.View;

import items.Attachment;

import message.BaseMessage;

public abstract interface AttachmentListener
{
  public abstract void onAttachmentClick(View paramView, Attachment paramAttachment, BaseMessage paramBaseMessage);
}
