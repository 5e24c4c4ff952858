// SKELETON (temporary, to be replaced)
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.TextDemo;
import android.graphics.Shader;
public class GradientManager { public GradientManager(android.content.Context c, android.graphics.Point p) {}
  public Shader getRandomLinearGradient() { return null; } public Shader getRandomRadialGradient() { return null; } public Shader getRandomSweepGradient() { return null; } }
