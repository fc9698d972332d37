/*
 * Holds one chat message as three strings, an email, a sender name and the message text, each set
 * and read through a plain getter and setter pair with no checks or defaults.
 */
package com.valrorio.teacherkitparent.domain.models.chat;

public class MessageBody {
    private String Email;

    private String SenderName;

    private String Message;

    public String getEmail ()
    {
        return Email;
    }

    public void setEmail (String Email)
    {
        this.Email = Email;
    }

    public String getSenderName ()
    {
        return SenderName;
    }

    public void setSenderName (String SenderName)
    {
        this.SenderName = SenderName;
    }

    public String getMessage ()
    {
        return Message;
    }

    public void setMessage (String Message)
    {
        this.Message = Message;
    }
}
