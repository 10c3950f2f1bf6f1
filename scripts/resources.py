#!/usr/bin/env python3
"""Resource step of the Maven build (generate-sources).

Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes (the test-only
ones to target/test-libs), their resources are rewritten into the forms Debian's aapt 1 reads.
Then aapt makes R for the app and for each library package (target/generated-sources/r) and packs
target/resources.ap_, which Robolectric loads. Usage: resources.py <framework-res.apk>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

TARGET = 'target'
TEST_ONLY = ('monitor-', 'espresso-idling-resource-')
FOLDER_LEVEL = re.compile(r'-v(\d+)$')
LSTAR = 0x01010647


def framework_attrs(apk):
    out = subprocess.run(['aapt', 'dump', 'resources', apk], capture_output=True, text=True, check=True).stdout
    return set(re.findall(r'spec resource 0x\w+ android:attr/(\w+):', out))


def unpack(aar, classes_dir, work):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(work, name)
    shutil.rmtree(dest, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    jars = [os.path.join(dest, 'classes.jar')]
    libs = os.path.join(dest, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes_dir, [n for n in z.namelist() if not n.startswith('META-INF/')])
    return dest


def package_of(manifest):
    with open(manifest, encoding='utf-8') as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def drop_new_attrs(text, known):
    """Drops items and attributes that name framework attrs aapt 1's framework lacks."""
    new = lambda n: n not in known
    text = re.sub(r'<item name="android:(\w+)"[^>]*>.*?</item>\s*',
                  lambda m: '' if new(m.group(1)) else m.group(0), text, flags=re.S)
    text = re.sub(r'<item name="android:(\w+)"[^>]*/>\s*', lambda m: '' if new(m.group(1)) else m.group(0), text)
    text = re.sub(r'<attr name="android:(\w+)"[^>]*/>\s*', lambda m: '' if new(m.group(1)) else m.group(0), text)
    text = re.sub(r'\sandroid:(\w+)="[^"]*"', lambda m: '' if new(m.group(1)) else m.group(0), text)
    return text


def rewrite_values(text, known):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    macros = dict(re.findall(r'<macro name="([^"]+)">(.*?)</macro>', text, flags=re.S))
    text = re.sub(r'<macro name="[^"]+">.*?</macro>\s*', '', text, flags=re.S)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)

    def styleable(m):
        seen, out = set(), []
        for attr in re.finditer(r'<attr\s([^>]*?)(/>|>.*?</attr>)', m.group(2), flags=re.S):
            name = re.search(r'name="([^"]+)"', attr.group(1)).group(1)
            if name in seen:
                continue
            seen.add(name)
            out.append('<attr name="%s"/>' % name if name.startswith('android:') else attr.group(0))
        return m.group(1) + '\n'.join(out) + '</declare-styleable>'
    text = re.sub(r'(<declare-styleable[^>]*>)(.*?)</declare-styleable>', styleable, text, flags=re.S)
    return drop_new_attrs(text, known), macros


def rewrite_res(src, dest, known, macros):
    """Copies one library's res folder, rewritten; returns the macros it defines."""
    for folder in sorted(os.listdir(src)):
        level = FOLDER_LEVEL.search(folder)
        if level and int(level.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dest, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            out = os.path.join(dest, folder, name)
            if not name.endswith('.xml'):
                shutil.copy(path, out)
                continue
            with open(path, encoding='utf-8') as f:
                text = f.read()
            if folder.startswith('values'):
                text, found = rewrite_values(text, known)
                macros.update(found)
            else:
                text = re.sub(r'@id/', '@+id/', drop_new_attrs(text, known))
            with open(out, 'w', encoding='utf-8') as f:
                f.write(text)


def expand_macros(root, macros):
    ref = re.compile(r'@macro/([\w.]+)')
    for dirpath, _, files in os.walk(root):
        for name in files:
            if not name.endswith('.xml'):
                continue
            path = os.path.join(dirpath, name)
            with open(path, encoding='utf-8') as f:
                text = f.read()
            if '@macro/' in text:
                while ref.search(text):
                    text = ref.sub(lambda m: macros[m.group(1)].strip(), text)
                with open(path, 'w', encoding='utf-8') as f:
                    f.write(text)


def v31_defaults(src, dest):
    """Names that a library defines only in -v31 folders get a plain default so their R fields exist."""
    plain, late = set(), {}
    for folder in os.listdir(src):
        if not folder.startswith('values'):
            continue
        level = FOLDER_LEVEL.search(folder)
        for name in os.listdir(os.path.join(src, folder)):
            with open(os.path.join(src, folder, name), encoding='utf-8') as f:
                items = re.findall(r'<(color|dimen|bool|integer|string)\s+name="([^"]+)"', f.read())
            for kind, item in items:
                if level and int(level.group(1)) >= 30:
                    late.setdefault(item, kind)
                else:
                    plain.add(item)
    defaults = {'color': '#ff808080', 'dimen': '0dp', 'bool': 'false', 'integer': '0', 'string': ''}
    missing = sorted(n for n in late if n not in plain)
    if missing:
        os.makedirs(os.path.join(dest, 'values'), exist_ok=True)
        with open(os.path.join(dest, 'values', 'v31_defaults.xml'), 'w', encoding='utf-8') as f:
            f.write('<resources>\n')
            for n in missing:
                f.write('  <%s name="%s">%s</%s>\n' % (late[n], n, defaults[late[n]], late[n]))
            f.write('</resources>\n')


def strip_comments(gen):
    for dirpath, _, files in os.walk(gen):
        for name in files:
            path = os.path.join(dirpath, name)
            with open(path, encoding='utf-8') as f:
                text = f.read()
            text = re.sub(r'/\*.*?\*/\s*', '', text, flags=re.S)
            if 'int[] ColorStateListItem = ' in text and 'ColorStateListItem_android_lStar' not in text:
                text = put_back_lstar(text)
            with open(path, 'w', encoding='utf-8') as f:
                f.write(text)


def put_back_lstar(text):
    """core reads the lStar attr that aapt 1's framework lacks: put it back into ColorStateListItem."""
    m = re.search(r'(public static final int\[\] ColorStateListItem = \{)([^}]*)\}', text)
    values = sorted([int(v, 16) for v in re.findall(r'0x[0-9a-f]+', m.group(2))] + [LSTAR])
    text = text.replace(m.group(0), m.group(1) + ', '.join('0x%08x' % v for v in values) + '}')
    index = values.index(LSTAR)

    def shift(f):
        i = int(f.group(2))
        return f.group(1) + str(i + 1 if i >= index else i) + ';'
    text = re.sub(r'(public static final int ColorStateListItem_\w+ = )(\d+);', shift, text)
    return text.replace(m.group(1), 'public static final int ColorStateListItem_android_lStar = %d;\n        %s'
                        % (index, m.group(1)), 1)


def main():
    framework = sys.argv[1]
    known = framework_attrs(framework)
    classes, tests, work = (os.path.join(TARGET, d) for d in ('classes', 'test-libs', 'aar'))
    res_root, gen = os.path.join(TARGET, 'aar-res'), os.path.join(TARGET, 'generated-sources', 'r')
    for d in (res_root, gen):
        shutil.rmtree(d, ignore_errors=True)
    for d in (classes, tests, work, res_root, gen):
        os.makedirs(d, exist_ok=True)
    aars = sorted(os.listdir(os.path.join(TARGET, 'aars')))
    res_dirs, packages, macros = [], [], {}
    for aar in aars:
        test_only = aar.startswith(TEST_ONLY)
        dest = unpack(os.path.join(TARGET, 'aars', aar), tests if test_only else classes, work)
        if test_only:
            continue
        r_txt = os.path.join(dest, 'R.txt')
        if os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
            packages.append(package_of(os.path.join(dest, 'AndroidManifest.xml')))
        res = os.path.join(dest, 'res')
        if os.path.isdir(res) and os.listdir(res):
            out = os.path.join(res_root, aar[:-4])
            rewrite_res(res, out, known, macros)
            v31_defaults(res, out)
            res_dirs.append(out)
    expand_macros(res_root, macros)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
           '-I', framework, '-J', gen, '-F', os.path.join(TARGET, 'resources.ap_'),
           '--extra-packages', ':'.join(sorted(set(packages))), '-S', 'src/main/res']
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    subprocess.run(cmd, check=True)
    strip_comments(gen)


if __name__ == '__main__':
    main()
