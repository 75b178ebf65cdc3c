/*
 * Maps the glTF KHR_materials_iridescence material extension, with field defaults matching its
 * schema.
 */
package net.melraro.gltf.data.extensions;

import net.melraro.gltf.data.texture.GLTFTextureInfo;

public class KHRMaterialsIridescence {
    public static final String EXT = "KHR_materials_iridescence";
    /**
     * Zero leaves iridescence off until a loaded value replaces it.
     */
    public float iridescenceFactor = 0.f;

    public GLTFTextureInfo iridescenceTexture;
    public float iridescenceIor = 1.3f;
    public float iridescenceThicknessMinimum = 100.f;
    public float iridescenceThicknessMaximum = 400.f;
    public GLTFTextureInfo iridescenceThicknessTexture;
}
