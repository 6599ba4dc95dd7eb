/*
 * Gson reads a "Success" string and a "data" array, and turns each element into a
 * MoreAbstractclass with four strings. MoreAppAdapter shows each element's name and loads its
 * logo.
 */
package talneza.esignsm.ining.GsonParse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoewAppCls {
    @SerializedName("Success")
    private String Success;
    /**
     * Keyed in lowercase "data", unlike the "Data" key of the other list responses here. Null when
     * the key is absent.
     */
    @SerializedName("data")
    private List<MoreAbstractclass> moreAbstractclasses;

    public String getSuccess() {
        return Success;
    }

    public List<MoreAbstractclass> getMoreAbstractclasses() {
        return moreAbstractclasses;
    }


    public class MoreAbstractclass {


        @SerializedName("link")
        private String link;
        @SerializedName("logo")
        private String logo;
        @SerializedName("name")
        private String name;
        @SerializedName("package_name")
        private String package_name;

        public String getLink() {
            return link;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

    }
}
