package com.pelmeria.android.model.selection;

/**
 * A simple selection model that assumes that the object is already an integer (Integer) and encapsulates an
 * integer id value and a String name.
 */
public class IntegerSelectionModel extends SelectionModelImpl<Integer>
{

  private int    _id;
  private String _name;


  /**
   * The id is kept twice, boxed as the model object and as a plain int, so getId() needs no
   * unboxing.
   */
  public IntegerSelectionModel(int id, String name, ChoiceMode choiceMode)
  {
    super(new Integer(id), choiceMode);
    _id = id;
    _name = name;
  }


  public String toString()
  {
    final StringBuilder sb = new StringBuilder("SimpleSelectionModel{");
    sb.append("_id=").append(_id);
    sb.append(", _name='").append(_name).append('\'');
    sb.append('}');
    return sb.toString();
  }


  public int getId()
  {
    return _id;
  }


  public String getName()
  {
    return _name;
  }
}
