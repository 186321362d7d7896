/*
 * Holds a model number together with a group and an area, both Integer so either can be null.
 */
package belvinor.openduet.database;

public class ModelGroupArea {

	private int Model;
	private Integer Group;
	private Integer Area;

	public ModelGroupArea(int m, Integer g, Integer a) {
		Model = m;
		Group = g;
		Area = a;
	}

	public int getModel() {
		return Model;
	}

	public Integer getGroup() {
		return Group;
	}

	public Integer getArea() {
		return Area;
	}

}
