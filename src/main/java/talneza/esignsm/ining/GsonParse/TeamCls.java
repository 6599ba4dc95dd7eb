/*
 * Gson reads "Success", "Message" and a "Data" array whose elements hold only a "name".
 * TeamAdapter shows one name per row.
 */
package talneza.esignsm.ining.GsonParse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamCls {
    @SerializedName("Success")
    private String Success;

    @SerializedName("Message")
    private String Message;

    /**
     * Null when "Data" is absent, and TeamAdapter calls size() on the list it is given.
     */
    @SerializedName("Data")
    private List<TeamAbstractcls> teamAbstractcls;

    public String getSuccess() {
        return Success;
    }

    public String getMessage() {
        return Message;
    }

    public List<TeamAbstractcls> getTeamAbstractcls() {
        return teamAbstractcls;
    }

    public class TeamAbstractcls {


        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }


}
