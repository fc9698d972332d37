/*
 * Describes one conversation in a chat history listing: its id, creation date, creator id, unread
 * count and the list of Participants in it. Values are only stored and returned; nothing is parsed
 * or checked, so the date stays a raw string and the participant list is whatever was set,
 * possibly null.
 */
package com.valrorio.teacherkitparent.domain.models.chat.history;

import java.util.List;

public class HistoryResponse {
    private List<Participants> Participants;

    private String ConversationId;

    private String CreationDate;

    /**
     * An int, so it reads 0 when never set rather than null.
     */
    private int NumberOfUnreadMessages;

    private String CreatedById;

    public List<Participants> getParticipants()
    {
        return Participants;
    }

    public void setParticipants(List<Participants> Participants)
    {
        this.Participants = Participants;
    }
    public int getNumberOfUnreadMessages() {
        return NumberOfUnreadMessages;
    }

    public void setNumberOfUnreadMessages(int numberOfUnreadMessages) {
        NumberOfUnreadMessages = numberOfUnreadMessages;
    }

    public String getConversationId ()
    {
        return ConversationId;
    }

    public void setConversationId (String ConversationId)
    {
        this.ConversationId = ConversationId;
    }

    public String getCreatedById ()
    {
        return CreatedById;
    }

    public void setCreatedById (String CreatedById)
    {
        this.CreatedById = CreatedById;
    }

    public String getCreationDate ()
    {
        return CreationDate;
    }

    public void setCreationDate (String CreationDate)
    {
        this.CreationDate = CreationDate;
    }

    /**
     * Prints the fields in a different order from their declaration, and expands the participant
     * list through each Participants toString.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [Participants = "+Participants+", NumberOfUnreadMessages = "+NumberOfUnreadMessages+", ConversationId = "+ConversationId+", CreatedById = "+CreatedById+", CreationDate = "+CreationDate+"]";
    }
}
