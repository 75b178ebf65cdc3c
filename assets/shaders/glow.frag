#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;
uniform vec2 u_texelSize;

// The tiles with a soft halo: a blurred copy is added around them.
void main() {
    vec4 base = texture2D(u_texture, v_texCoords);
    vec4 glow = vec4(0.0);
    for (int x = -2; x <= 2; x++) {
        for (int y = -2; y <= 2; y++) {
            glow += texture2D(u_texture, v_texCoords + vec2(float(x), float(y)) * u_texelSize * 3.0);
        }
    }
    glow /= 25.0;
    gl_FragColor = v_color * (base + glow * 0.4);
}
