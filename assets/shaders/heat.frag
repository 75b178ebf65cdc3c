#ifdef GL_ES
precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;

uniform sampler2D u_texture;
uniform float u_time;

// Heat haze: the texture shimmers sideways in thin bands.
void main() {
    vec2 uv = v_texCoords;
    uv.x += sin(uv.y * 60.0 + u_time * 3.0) * 0.002;
    gl_FragColor = v_color * texture2D(u_texture, uv);
}
