/*
 * Holds a classroom's name, image URL, id, code and color together with its teacher's name and
 * image URL, all as plain strings; ClassSummaryResponse nests one of these.
 */
package com.valrorio.teacherkitparent.domain.models.classes;

public class Classroom {
    private String Name;

    private String ImageUrl;

    private String Id;

    private String Code;

    private String Color;

    /**
     * Null until set, like every field here; there is no default image or name.
     */
    private String TeacherImageUrl;
    private String TeacherName;

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public String getTeacherImageUrl() {
        return TeacherImageUrl;
    }

    public void setTeacherImageUrl(String teacherImageUrl) {
        TeacherImageUrl = teacherImageUrl;
    }

    public String getName ()
    {
        return Name;
    }

    public void setName (String Name)
    {
        this.Name = Name;
    }

    public String getImageUrl ()
    {
        return ImageUrl;
    }

    public void setImageUrl (String ImageUrl)
    {
        this.ImageUrl = ImageUrl;
    }

    public String getId ()
    {
        return Id;
    }

    public void setId (String Id)
    {
        this.Id = Id;
    }

    public String getCode ()
    {
        return Code;
    }

    public void setCode (String Code)
    {
        this.Code = Code;
    }

    public String getColor ()
    {
        return Color;
    }

    public void setColor (String Color)
    {
        this.Color = Color;
    }

    /**
     * Prints only the five classroom fields; TeacherName and TeacherImageUrl do not appear, so a
     * printout cannot confirm that the teacher details were filled.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [Name = "+Name+", ImageUrl = "+ImageUrl+", Id = "+Id+", Code = "+Code+", Color = "+Color+"]";
    }
}
