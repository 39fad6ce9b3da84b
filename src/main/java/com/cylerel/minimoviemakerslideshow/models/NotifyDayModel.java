/*
 * Pairs a display name and a selection flag with a NotifyDay period, giving one option that can be
 * chosen from a list.
 */
package com.cylerel.minimoviemakerslideshow.models;

public class NotifyDayModel {
    private String Name;
    private boolean Selected;

    private Integer notifyDayId;
    private Enum.NotifyDay notifyDay;

    public NotifyDayModel() {
    }

    public Enum.NotifyDay getNotifyDay() {
        return notifyDay;
    }

    public void setNotifyDay(Enum.NotifyDay notifyDay) {
        this.notifyDay = notifyDay;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public Integer getId() {
        return notifyDayId;
    }

    public void setId(Integer notifyDayId) {
        this.notifyDayId = notifyDayId;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }

    @Override
    public String toString() {
        // Returns Name, so anything that shows items through toString displays the name; it is
        // null until set.
        return Name;
    }
}
