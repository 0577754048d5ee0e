// Stand-in for Art of Illusion: no material is mapped here.
package artofillusion.material;

public class MaterialMapping {
}
