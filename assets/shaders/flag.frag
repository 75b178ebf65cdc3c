// A flag in iColor, waving from left to right.
void mainImage(out vec4 fragColor, in vec2 fragCoord) {
    vec2 uv = fragCoord / iResolution.xy;
    float wave = sin(uv.x * 8.0 + uv.y * 2.0 - iTime * 2.0);
    fragColor = vec4(iColor * (0.8 + 0.2 * wave), 1.0);
}
