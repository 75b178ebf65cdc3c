attribute vec4 a_position;
attribute vec4 a_color;
attribute vec2 a_texCoord0;

uniform mat4 u_projTrans;
uniform float u_time;

varying vec4 v_color;
varying vec2 v_texCoords;

void main() {
    v_color = a_color;
    v_color.a = v_color.a * (255.0 / 254.0);
    v_texCoords = a_texCoord0;
    // The top of the image (v = 0) sways, its bottom stays put.
    vec4 position = a_position;
    position.x += sin(u_time * 1.5 + a_position.y * 0.01) * 6.0 * (1.0 - a_texCoord0.y);
    gl_Position = u_projTrans * position;
}
