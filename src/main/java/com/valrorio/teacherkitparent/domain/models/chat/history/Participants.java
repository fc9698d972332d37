/*
 * Holds one chat participant's full name, image URL, user name and user id as unvalidated strings;
 * HistoryResponse keeps a list of these for each conversation.
 */
package com.valrorio.teacherkitparent.domain.models.chat.history;

public class Participants {

    private String FullName;

    private String ImageUrl;

    private String UserName;

    private String UserId;

    public String getFullName ()
    {
        return FullName;
    }

    public void setFullName (String FullName)
    {
        this.FullName = FullName;
    }

    public String getImageUrl ()
    {
        return ImageUrl;
    }

    public void setImageUrl (String ImageUrl)
    {
        this.ImageUrl = ImageUrl;
    }

    public String getUserName ()
    {
        return UserName;
    }

    public void setUserName (String UserName)
    {
        this.UserName = UserName;
    }

    public String getUserId ()
    {
        return UserId;
    }

    public void setUserId (String UserId)
    {
        this.UserId = UserId;
    }

    /**
     * Includes all four fields, so a HistoryResponse printout nests one bracketed block per
     * participant; two participants give two ClassPojo [...] entries inside its list.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [FullName = "+FullName+", ImageUrl = "+ImageUrl+", UserName = "+UserName+", UserId = "+UserId+"]";
    }
}
