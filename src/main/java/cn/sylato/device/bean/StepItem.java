/*
 * Holds one step's title, description, key and link flag; all four are set by the constructor and
 * stay public for direct change.
 */
package cn.sylato.device.bean;

public class StepItem {
	public String title;
	public String description;
	public String key;
	public boolean isLink;
	
	public StepItem(String title,String description,String key,boolean isLink){
		this.title = title;
		this.description = description;
		this.key = key;
		this.isLink = isLink;
	}
}
