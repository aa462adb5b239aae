/*
 * Orders messages by creation time, ascending by default and descending when the collection's
 * params have reverse set.
 */
package app.collection;

import java.util.Comparator;
import message.BaseMessage;
import kotlin.jvm.internal.Intrinsics;

public final class MessageTimeComparator implements Comparator {

    public final BaseMessageCollection collection;

    public MessageTimeComparator(BaseMessageCollection baseMessageCollection) {
        this.collection = baseMessageCollection;
    }

    @Override
    public final int compare(Object baseMessage, Object baseMessage2) {
        BaseMessage message1 = (BaseMessage) baseMessage;
        BaseMessage message2 = (BaseMessage) baseMessage2;
        BaseMessageCollection this_apply = this.collection;
        Intrinsics.checkNotNullParameter(this_apply, "this$0");
        long time1 = message1.getCreatedAt();
        long time2 = message2.getCreatedAt();
        // Compares explicitly rather than subtracting, so two far-apart long timestamps cannot
        // overflow an int result.
        int order = time1 < time2 ? -1 : time1 == time2 ? 0 : 1;
        // reverse is read on every comparison; e.g. times 5 and 9 give -1 normally and 1 when
        // reversed.
        return this_apply.collectionParams.getReverse() ? -order : order;
    }
}
