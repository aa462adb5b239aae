/*
 * Enum JSON adapter base configured by an integer code, which fixes both the enum class and the
 * constant handed to the base class. Code 1 selects DashboardGroupType, 2 GroupType, 3
 * SelectionGroupType, and any other value, 0 included, AssetContentType. getFlow returns
 * createAdapter() for every code.
 */
package app.feedback;

import app.provider.FlowProvider;
import app.selection2.SelectionGroupType;
import com.norrovan.feedback.data.request.GroupType;
import dashboard2.DashboardGroupType;
import programstatus.json.EnumAdapterBase;
import com.squareup.moshi.JsonAdapter;

public final class GroupTypeHolder extends EnumAdapterBase implements FlowProvider {
    public final  int type;

    public GroupTypeHolder(int type) {
        // Class and constant come from static helpers because the superclass constructor must run
        // before any instance field, this.type included, can be set.
        super(enumClass(type), enumDefault(type));
        this.type = type;
    }

    public static Class enumClass(int type) {
        if (type == 1) {
            return DashboardGroupType.class;
        }
        if (type == 2) {
            return GroupType.class;
        }
        if (type != 3) {
            return AssetContentType.class;
        }
        return SelectionGroupType.class;
    }

    public static Enum enumDefault(int type) {
        if (type == 1) {
            return DashboardGroupType.OTHER;
        }
        if (type == 2) {
            return GroupType.MEETING_SURVEY_NOT_ATTENDED;
        }
        // Any code other than 1, 2 or 3 falls through to UNKNOWN, matching the class enumClass
        // picks for the same code.
        if (type != 3) {
            return AssetContentType.UNKNOWN;
        }
        return SelectionGroupType.OTHER;
    }

    @Override
    public final JsonAdapter getFlow() {
        switch (this.type) {
            case 0:
                return createAdapter();
            case 1:
                return createAdapter();
            case 2:
                return createAdapter();
            default:
                return createAdapter();
        }
    }
}
