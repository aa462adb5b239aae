package app.callbacks;

import message.BaseMessage;
import message.Form;

/** Forwards a message, with the form it was answered in. */
public interface ForwardListener {
    void forwardMessage(BaseMessage message, Form form);
}
