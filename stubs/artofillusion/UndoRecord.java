// Stand-in for Art of Illusion: nothing is undone here.
package artofillusion;

public class UndoRecord {
}
