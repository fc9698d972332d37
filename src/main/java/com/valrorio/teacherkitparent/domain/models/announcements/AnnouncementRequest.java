/*
 * Carries the parameters of an announcements query: studentId, classId, limit, pageNumber and
 * parentEmail. Gson serializes them under the keys given in the annotations. The class only stores
 * values through setters and getters, and toString lists every field.
 */
package com.valrorio.teacherkitparent.domain.models.announcements;

import com.google.gson.annotations.SerializedName;

public class AnnouncementRequest {

	@SerializedName("studentId")
	private String studentId;

	@SerializedName("classId")
	private String classId;

	/**
	 * limit and pageNumber are primitives, so an unset one is 0 rather than absent, whereas an
	 * unset String field is null.
	 */
	@SerializedName("limit")
	private int limit;

	@SerializedName("pageNumber")
	private int pageNumber;

	@SerializedName("parentEmail")
	private String parentEmail;

	public void setStudentId(String studentId){
		this.studentId = studentId;
	}

	public String getStudentId(){
		return studentId;
	}

	public void setClassId(String classId){
		this.classId = classId;
	}

	public String getClassId(){
		return classId;
	}

	public void setLimit(int limit){
		this.limit = limit;
	}

	public int getLimit(){
		return limit;
	}

	public void setPageNumber(int pageNumber){
		this.pageNumber = pageNumber;
	}

	public int getPageNumber(){
		return pageNumber;
	}

	public void setParentEmail(String parentEmail){
		this.parentEmail = parentEmail;
	}

	public String getParentEmail(){
		return parentEmail;
	}

	@Override
 	public String toString(){
		// Numbers are quoted as well; a limit of 10, for example, prints as limit = '10'.
		return 
			"AnnouncementRequest{" + 
			"studentId = '" + studentId + '\'' + 
			",classId = '" + classId + '\'' + 
			",limit = '" + limit + '\'' + 
			",pageNumber = '" + pageNumber + '\'' + 
			",parentEmail = '" + parentEmail + '\'' + 
			"}";
		}
}
