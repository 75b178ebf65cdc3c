// White clouds drifting to the right; the sky shows through where alpha is 0.
float hash(vec2 p) {
    return fract(sin(dot(p, vec2(127.1, 311.7))) * 43758.5453);
}

float noise(vec2 p) {
    vec2 i = floor(p);
    vec2 f = fract(p);
    f = f * f * (3.0 - 2.0 * f);
    return mix(mix(hash(i), hash(i + vec2(1.0, 0.0)), f.x),
               mix(hash(i + vec2(0.0, 1.0)), hash(i + vec2(1.0, 1.0)), f.x), f.y);
}

void mainImage(out vec4 fragColor, in vec2 fragCoord) {
    vec2 uv = fragCoord / iResolution.xy;
    vec2 p = uv * vec2(6.0, 3.0) - vec2(iTime * 0.05, 0.0);
    float n = noise(p) * 0.65 + noise(p * 2.0) * 0.35;
    fragColor = vec4(1.0, 1.0, 1.0, smoothstep(0.5, 0.8, n));
}
