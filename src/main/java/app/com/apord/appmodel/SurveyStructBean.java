/*
 * Describes one survey control as six String fields: the survey it belongs to, its sequence and
 * sub-sequence, its type, its value and the question text, each with a plain getter and setter.
 */
package app.com.apord.appmodel;

public class SurveyStructBean {

	
	private String surveyid;
	/**
	 * Sequence numbers are text, so ordering controls by them puts "10" before "2" unless they are
	 * parsed first.
	 */
	private String conrtolseq;
	private String controlsubseq;
	private String controltype;
	private String controlvalue;
	private String surveyQuestion;
	
	
	public String getSurveyQuestion() {
		return surveyQuestion;
	}
	public void setSurveyQuestion(String surveyQuestion) {
		this.surveyQuestion = surveyQuestion;
	}
	public String getSurveyid() {
		return surveyid;
	}
	public void setSurveyid(String surveyid) {
		this.surveyid = surveyid;
	}
	public String getConrtolseq() {
		return conrtolseq;
	}
	public void setConrtolseq(String conrtolseq) {
		this.conrtolseq = conrtolseq;
	}
	public String getControlsubseq() {
		return controlsubseq;
	}
	public void setControlsubseq(String controlsubseq) {
		this.controlsubseq = controlsubseq;
	}
	public String getControltype() {
		return controltype;
	}
	public void setControltype(String controltype) {
		this.controltype = controltype;
	}
	public String getControlvalue() {
		return controlvalue;
	}
	public void setControlvalue(String controlvalue) {
		this.controlvalue = controlvalue;
	}
	
}
